package com.solvavex.estate.bean;

/**
 * One line of the Home tab's notice marquee: a tag ("公告"), the notice title and its date
 * (yyyy-MM-dd).
 */
public class Notice {
    private String tag;
    private String title;
    private String date;

    public Notice(String tag, String title, String date) {
        this.tag = tag;
        this.title = title;
        this.date = date;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
