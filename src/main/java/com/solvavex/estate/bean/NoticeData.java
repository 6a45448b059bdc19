package com.solvavex.estate.bean;

/**
 * One row of getNoticeInfoList (body.data[]). Gson fills the fields by their JSON names.
 */
public class NoticeData {
    private String id;
    private String title;
    /**
     * yyyy-MM-dd HH:mm:ss; the Home marquee shows its first ten characters.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }
}
