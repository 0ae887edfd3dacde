/*
 * Carries one HTTP request's settings as public fields with getters. Only the URL is required at
 * construction. The method defaults to GET and both timeouts to 10000. Range, charset, content
 * type, user agent and body stay null until set.
 */
package com.lx.sdk.ad;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** What {@link HttpHelper} sends: url, method, timeouts, headers, cookies and body. */
public class RequestParams {
    public String url;
    public String method = "GET";
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public String userAgent;
    public String range;
    public String charset;
    public String contentType;
    /**
     * Insertion-ordered, so cookies come back in the order they were put. The map reference is
     * final, but its entries can change.
     */
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public byte[] body;

    public RequestParams(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /** The set user agent, else the system's. */
    public String getUserAgent(Context context) {
        // The context is not read here. Without a set value, the http.agent system property is
        // used, and "LXSDK" when that property is unset.
        return userAgent != null ? userAgent : System.getProperty("http.agent", "LXSDK");
    }

    public String getRange() {
        return range;
    }

    public String getCharset() {
        return charset;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getCookies() {
        return cookies;
    }

    public byte[] getBody() {
        return body;
    }
}
