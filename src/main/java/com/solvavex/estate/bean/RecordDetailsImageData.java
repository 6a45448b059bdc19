package com.solvavex.estate.bean;

import java.io.Serializable;

/**
 * One picture of a repair order (RepairDetailsData.images). Serializable because the whole list
 * goes to ImagesDisplayActivity as an Intent extra. url is the picture's full address.
 */
public class RecordDetailsImageData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;

    public String getUrl() {
        return url;
    }
}
