// Stand-in for Google Analytics' HitBuilders (Google Play services): a plain stand-in, not the real
// service. A screen-view hit carries no fields here; the Tracker logs the screen name.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            return new HashMap<String, String>();
        }
    }
}
