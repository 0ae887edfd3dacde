/*
 * Single callback that takes the download information as a raw JSON string.
 */
package com.lx.sdk.ad;

/** Receives the download information of an app ad as JSON ({"ret":..., "message":...}). */
public interface DownloadInfoCallback {
    void onDownloadInfo(String json);
}
