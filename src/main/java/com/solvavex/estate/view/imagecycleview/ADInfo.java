/*
 * Holds one carousel entry's url and content; ImageCycleView reads only the url, passing it to
 * displayImage.
 */
package com.solvavex.estate.view.imagecycleview;

/**
 * 轮播图的一项：图片地址和说明
 */
public class ADInfo {
    private String url;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
