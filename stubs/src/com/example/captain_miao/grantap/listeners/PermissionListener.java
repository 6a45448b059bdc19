package com.example.captain_miao.grantap.listeners;

/**
 * Stand-in for the grantap permission helper's PermissionListener (not served here): told
 * whether every asked permission was granted.
 */
public interface PermissionListener {
    void permissionGranted();

    void permissionDenied();
}
