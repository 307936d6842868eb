package com.valreno.valreno.services;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request URL of a web service method from its form values.
 */
public class RestClient {

    /**
     * Returns url + "?" + the values URL-encoded (UTF-8) as key=value pairs joined by "&". The
     * callers send the result with GET.
     */
    public static String postData(String url, HashMap<String, String> values) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("RestClient", "Exception: " + e);
        }
        return url + "?" + query;
    }
}
