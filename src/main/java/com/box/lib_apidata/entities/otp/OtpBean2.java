/*
 * Holds the fields of a one-time-password exchange as parsed from the server: the pin id, the
 * phone number (msisdn), the SMS status text, a message and a verified flag. Every member is a
 * plain getter or setter.
 */
package com.box.lib_apidata.entities.otp;

public class OtpBean2 {

    private String pinId;
    private String msisdn;
    private String smsStatus;
    private String message;
    /**
     * A primitive boolean, so it stays false unless a setter or the parser sets it.
     */
    private boolean verified;

    public String getPinId() {
        return pinId;
    }

    public void setPinId(String pinId) {
        this.pinId = pinId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(String smsStatus) {
        this.smsStatus = smsStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
