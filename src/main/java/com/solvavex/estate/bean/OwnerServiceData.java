package com.solvavex.estate.bean;

/**
 * One owner service request of getOwnerServiceInfos (body.data[]). status is shown as sent.
 */
public class OwnerServiceData {
    private String id;
    private String ownerName;
    private String createTime;
    private String title;
    private String status;

    public String getId() {
        return id;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }
}
