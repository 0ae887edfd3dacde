package com.lx.sdk.ad;

import org.json.JSONObject;

/** The config of one ad of a position, as the config server sends it. */
public class AdConfig {
    public int adType; // 1 interstitial, 2 full-screen/network ad ...
    public int platform; // the network: 1 GDT, 2 Baidu, 5 Kuaishou ...
    public int biddingType;
    public int floorPrice; // the lowest eCPM (cents) a bid ad may win with
    public String posId; // the network's position id
    public String appId; // the network's app id
    public int downloadConfirmType;
    public int maxRequests; // requests per day, 0 = no limit
    public GmConfig gmConfig = new GmConfig();

    /** The config of the mediation hook of a position. */
    public static class GmConfig {
        public String id;
    }

    public static AdConfig fromJson(JSONObject json) {
        AdConfig config = new AdConfig();
        config.adType = json.optInt("adType");
        config.platform = json.optInt("platform");
        config.biddingType = json.optInt("biddingType");
        config.floorPrice = json.optInt("floorPrice");
        config.posId = json.optString("posId");
        config.appId = json.optString("appId");
        config.downloadConfirmType = json.optInt("downloadConfirmType");
        config.maxRequests = json.optInt("maxRequests");
        config.gmConfig.id = json.optString("gmId", null);
        return config;
    }
}
