package com.lx.sdk.ad;

/** One ad of one network, as the controllers drive it. */
public interface AdDelegate {
    void loadAd();

    void showAd();

    void close();

    void destroy();

    void onTimeout();

    void setActionListener(AdEventListener listener);

    void setSubActionListener(AdEventListener listener);

    void setDownloadConfirmListener(AdEventListener listener);

    void setDownloadListener(DownloadInfoCallback callback);

    void sendDownloadInfo(DownloadInfoCallback callback);
}
