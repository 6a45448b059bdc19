package com.solvavex.estate.bean;

/**
 * One questionnaire of getSurveyInfo (body.data[]). surveyUrl is the page WebSurveyActivity opens.
 */
public class SurveyData {
    private String id;
    private String title;
    private String createTime;
    private String surveyUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }
}
