/*
 * Flat log event with fifteen fields, fourteen strings and one long, each with a getter and
 * setter. Strings are null and duration is 0 until set. Nothing here checks or converts a value.
 */
package com.box.lib_apidata.entities;

public class LogBean {

    /**
     * act and atype are free strings; no set of allowed values is kept here.
     */
    private String act;
    private String atype;
    private String from;
    private String fromid;
    /**
     * pos is a String, so a position such as 3 is held as "3".
     */
    private String pos;
    private String tempid;
    private String linkPath;
    private String channelUrl;
    /**
     * succStatus and serviceState are Strings, not booleans or enums.
     */
    private String succStatus;
    private String serviceState;
    private String country;
    private String city;
    /**
     * lat and lon are Strings, so a coordinate keeps the exact text it was given: "12.50" stays
     * distinct from "12.5". Nothing parses them or checks their range.
     */
    private String lat;
    private String lon;
    /**
     * A long, so large values fit. Nothing here fixes its unit.
     */
    private long duration;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getAtype() {
        return atype;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFromid() {
        return fromid;
    }

    public void setFromid(String fromid) {
        this.fromid = fromid;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getTempid() {
        return tempid;
    }

    public void setTempid(String tempid) {
        this.tempid = tempid;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getSuccStatus() {
        return succStatus;
    }

    public void setSuccStatus(String succStatus) {
        this.succStatus = succStatus;
    }

    public String getServiceState() {
        return serviceState;
    }

    public void setServiceState(String serviceState) {
        this.serviceState = serviceState;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
