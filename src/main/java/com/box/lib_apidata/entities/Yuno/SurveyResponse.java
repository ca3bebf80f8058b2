package com.box.lib_apidata.entities.Yuno;

/**
 * The Yuno survey offered to the user: its page, and whether one is available now.
 */
public class SurveyResponse {

    private String surveyId;
    private boolean available;
    private String url;

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
