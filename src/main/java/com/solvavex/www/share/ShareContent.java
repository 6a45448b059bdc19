/*
 * Abstract source of share data; QQShareManager reads its title, URL, content, image URL and share
 * way.
 */
package com.solvavex.www.share;

public abstract class ShareContent {
    public abstract String getTitle();

    public abstract String getURL();

    public abstract String getContent();

    public abstract String getImageUrl();

    public abstract String thumbPath();

    public abstract String getMusicUrl();

    public abstract int getShareWay();
}
