package cn.jiguang.share.android.api;

/**
 * Stand-in for JShare's cn.jiguang.share.android.api.Platform (the JShare SDK, not served here):
 * a share target, used by the app only as the type named in PlatActionListener.
 */
public abstract class Platform {
}
