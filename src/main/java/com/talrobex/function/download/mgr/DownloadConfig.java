package com.talrobex.function.download.mgr;

/** Where the app's server is. */
public final class DownloadConfig {
    /** The app's server API endpoint (on this machine: the stand-in's base URL + "/api"). */
    public static volatile String serverUrl = "http://127.0.0.1:8080/api";
}
