/*
 * Share content for a web page. It holds the title, text, link and picture link passed to the
 * constructor and returns them from the ShareContent getters. It has no thumbnail path or music
 * link, and it reports SHARE_WAY_WEBPAGE as its share way.
 */
package com.solvavex.www.share;

/**
 * Share content of a web page: title, text, link and picture link.
 */
public class ShareContentWebPage extends ShareContent {
    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public ShareContentWebPage(String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String thumbPath() {
        return null;
    }

    @Override
    public String getMusicUrl() {
        return null;
    }

    @Override
    public int getShareWay() {
        // WechatShareManager.share checks this value, and it sends nothing for content of any
        // other share way.
        return ShareConstants.SHARE_WAY_WEBPAGE;
    }
}
