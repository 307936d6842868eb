/*
 * Keeps a user name and email id, both null until set. getInstance creates one shared object under
 * the class lock on first use and returns it to every later caller.
 */
package com.valreno.valreno.utilities;

public class SocialDataModel {

    private static SocialDataModel appData = null;
    private String strUserName;
    private String strEmailId;

    public static synchronized SocialDataModel getInstance() {
        if (appData == null) {
            appData = new SocialDataModel();
        }
        return appData;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrEmailId() {
        return strEmailId;
    }

    public void setStrEmailId(String strEmailId) {
        this.strEmailId = strEmailId;
    }
}
