/*
 * Holds one shared set of exhibition details as plain strings. CommonUtilities.getExhibitionData
 * parses the server answer, and its setData copies every field except strSuccess in through the
 * setters. Screens then read the values back through the getters. getInstance hands each caller
 * the same object, so a value set in one place is seen everywhere until it is overwritten. Nothing
 * is parsed here: dates, times and image values stay in whatever text form the server sent.
 */
package com.valreno.valreno.model;

public class ExhibbitionModel {

    /**
     * Null until the first getInstance call, then the object that every later call returns.
     */
    private static ExhibbitionModel data = null;
    /**
     * Every field starts as the empty string, so a screen that reads before the first successful
     * load gets "" rather than null.
     */
    private String strSuccess = "", strVenue = "", strExhibitionName = "", strFromDate = "", strToDate = "", strFromTime = "", strToTime = "",
            strContactPerson = "", strEmail = "", strMobile = "", strAddress = "", strWebsite = "",
            strImage_1 = "", strImage_2 = "", strImage_3 = "", strImage_4 = "", strImage_5 = "";

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * cannot each build an object and get different ones back.
     */
    public static synchronized ExhibbitionModel getInstance() {
        if (data == null) {
            data = new ExhibbitionModel();
        }
        return data;
    }

    /**
     * setData in CommonUtilities does not copy a success flag, so this keeps whatever another
     * caller set, or "" if none did.
     */
    public String getStrSuccess() {
        return strSuccess;
    }

    public void setStrSuccess(String strSuccess) {
        this.strSuccess = strSuccess;
    }

    public String getStrVenue() {
        return strVenue;
    }

    public void setStrVenue(String strVenue) {
        this.strVenue = strVenue;
    }

    public String getStrExhibitionName() {
        return strExhibitionName;
    }

    public void setStrExhibitionName(String strExhibitionName) {
        this.strExhibitionName = strExhibitionName;
    }

    public String getStrFromDate() {
        return strFromDate;
    }

    public void setStrFromDate(String strFromDate) {
        this.strFromDate = strFromDate;
    }

    public String getStrToDate() {
        return strToDate;
    }

    public void setStrToDate(String strToDate) {
        this.strToDate = strToDate;
    }

    public String getStrFromTime() {
        return strFromTime;
    }

    public void setStrFromTime(String strFromTime) {
        this.strFromTime = strFromTime;
    }

    public String getStrToTime() {
        return strToTime;
    }

    public void setStrToTime(String strToTime) {
        this.strToTime = strToTime;
    }

    public String getStrContactPerson() {
        return strContactPerson;
    }

    public void setStrContactPerson(String strContactPerson) {
        this.strContactPerson = strContactPerson;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrWebsite() {
        return strWebsite;
    }

    public void setStrWebsite(String strWebsite) {
        this.strWebsite = strWebsite;
    }

    /**
     * The five image fields receive the server keys Column1 to Column5, in that order.
     */
    public String getStrImage_1() {
        return strImage_1;
    }

    public void setStrImage_1(String strImage_1) {
        this.strImage_1 = strImage_1;
    }

    public String getStrImage_2() {
        return strImage_2;
    }

    public void setStrImage_2(String strImage_2) {
        this.strImage_2 = strImage_2;
    }

    public String getStrImage_3() {
        return strImage_3;
    }

    public void setStrImage_3(String strImage_3) {
        this.strImage_3 = strImage_3;
    }

    public String getStrImage_4() {
        return strImage_4;
    }

    public void setStrImage_4(String strImage_4) {
        this.strImage_4 = strImage_4;
    }

    public String getStrImage_5() {
        return strImage_5;
    }

    public void setStrImage_5(String strImage_5) {
        this.strImage_5 = strImage_5;
    }
}
