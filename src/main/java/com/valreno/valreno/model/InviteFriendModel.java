/*
 * Holds one contact row for inviting friends: a serial number, a phone number and a name, all null
 * until set. A selected flag starts false and is changed only through setSelected, so the list can
 * track which rows are ticked.
 */
package com.valreno.valreno.model;

public class InviteFriendModel {

    String strSrNo = null, strContactNo = null, strName = null;
    boolean selected = false;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrSrNo() {
        return strSrNo;
    }

    public void setStrSrNo(String strSrNo) {
        this.strSrNo = strSrNo;
    }

    public String getStrContactNo() {
        return strContactNo;
    }

    public void setStrContactNo(String strContactNo) {
        this.strContactNo = strContactNo;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
