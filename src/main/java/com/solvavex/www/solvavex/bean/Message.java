/*
 * Holds one pushed message as five strings with plain getters and setters. Nothing is parsed or
 * checked, so date and msg_url stay raw text.
 */
package com.solvavex.www.solvavex.bean;

public class Message {

    /**
     * "msg_id":"i",
     * "msg_title":"sss",
     * "date":"",
     * "msg_data":"cc",
     * "msg_url":""//如果有路径则是广告链接
     */
    private String msg_id;
    private String msg_title;
    private String date;
    private String msg_data;
    private String msg_url;

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    /**
     * Unlike BannerListEntity, no helper here classifies the link, so any test for an empty or
     * missing msg_url has to be made on this returned value.
     */
    public String getMsg_url() {
        return msg_url;
    }

    public void setMsg_url(String msg_url) {
        this.msg_url = msg_url;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMsg_data(String msg_data) {
        this.msg_data = msg_data;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public String getDate() {
        return date;
    }

    public String getMsg_data() {
        return msg_data;
    }

}
