/*
 * Opens configured HttpURLConnections from a RequestParams. openConnection passes the request to
 * openConnectionTo, which builds the URL and picks a TLS setup. It then applies timeouts, headers,
 * cookies and the body, reads the response code, and follows 301/302 itself by recursing with the
 * Location value. An HTTPS request whose original URL contains sdk-api.example gets a trust store
 * holding only a certificate bundled as the asset lxv6, plus a custom hostname verifier; other
 * HTTPS requests use the system's default trust. isEmpty is the shared blank-string test, and it
 * also treats the text "null" as blank.
 */
package com.lx.sdk.ad;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public abstract class HttpHelper {

    /**
     * A one-element array holding an empty string, not a zero-length array.
     */
    public static final String[] EMPTY_STRINGS = {""};

    /**
     * A non-null location overrides params.getUrl(), and params supplies everything else, so every
     * redirect hop reuses the same method, headers, cookies and body.
     */
    private static HttpURLConnection openConnectionTo(Context context, String location, RequestParams params) throws IOException {
        URL url;
        if (location == null) {
            url = new URL(params.getUrl());
        } else {
            url = new URL(location);
        }

        boolean https = "https".equals(url.getProtocol());
        URLConnection connection = url.openConnection();
        HttpURLConnection conn = null;

        if (https) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) connection;

            // The trust choice tests params.getUrl(), the first URL, not location, so a redirect
            // to another host keeps the bundled-certificate setup; a null context always gives
            // system trust.
            if (context != null && params.getUrl().contains("sdk-api.example")) {
                installCertificate(context, params.getUrl(), httpsConn);
            } else {
                installSystemTrust(httpsConn);
            }

            conn = httpsConn;
        } else {
            conn = (HttpURLConnection) connection;
        }

        conn.setConnectTimeout(params.getConnectTimeout());
        conn.setReadTimeout(params.getReadTimeout());
        conn.setRequestMethod(params.getMethod());
        if ("POST".equals(params.getMethod())) {
            conn.setDoOutput(true);
        }
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(false); // We need to handle the redirect ourselves, so we can use the same config.
        conn.setRequestProperty("user-agent", params.getUserAgent(context));
        if (!TextUtils.isEmpty(params.getRange())) {
            conn.setRequestProperty("Range", params.getRange());
        }
        if (!TextUtils.isEmpty(params.getCharset())) {
            conn.setRequestProperty("Accept-Charset", params.getCharset());
        }
        if (!TextUtils.isEmpty(params.getContentType())) {
            conn.setRequestProperty("Content-Type", params.getContentType());
        }
        // Cookie pairs are appended as key=value; in map order after any existing Cookie value,
        // e.g. {a=1, b=2} gives "a=1;b=2;". A pair whose key or value is blank per isEmpty is
        // logged and skipped.
        if (params.getCookies().size() > 0) {
            String cookieStr = conn.getRequestProperty("Cookie");
            if (!HttpHelper.isEmpty(cookieStr)) {
                cookieStr = cookieStr + ";";
            } else {
                cookieStr = "";
            }
            for (Map.Entry<String, String> entry : params.getCookies().entrySet()) {
                if (HttpHelper.isEmpty(entry.getKey()) || HttpHelper.isEmpty(entry.getValue())) {
                    Log.i("SDK_BASE_REQUEST", "cookie inf is bad");
                    continue;
                }
                cookieStr = cookieStr + entry.getKey() + "=" + entry.getValue() + ";";
            }
            conn.setRequestProperty("Cookie", cookieStr);
        }

        // Writing the body opens the request stream, so it has to come before getResponseCode,
        // which sends the request; Content-Length is the body's byte count.
        if (params.getBody() != null && params.getBody().length > 0) {
            conn.setRequestProperty("Content-Length", String.valueOf(params.getBody().length));
            conn.getOutputStream().write(params.getBody());
        }

        final int responseCode = conn.getResponseCode();
        // Only 302 and 301 are followed, and other 3xx codes return the connection as it is. The
        // old connection is disconnected before the recursive call. A missing Location header
        // makes location null, so the next hop reopens params.getUrl().
        if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
            String redirect = conn.getHeaderField("location");
            conn.disconnect();
            return openConnectionTo(context, redirect, params);
        } else {
            return conn;
        }
    }

    /**
     * Starts at req.getUrl() and returns the final, already-connected connection after any
     * redirects; IO failures propagate to the caller.
     */
    public static HttpURLConnection openConnection(Context context, RequestParams req) throws IOException {
        return openConnectionTo(context, req.getUrl(), req);
    }

    /**
     * Builds an SSLContext for this one connection. Every exception and every Error is printed and
     * swallowed, which leaves conn with its default socket factory if setup fails part way.
     */
    private static void installCertificate(Context context, String url, HttpsURLConnection conn) {
        try {
            TrustManagerFactory trustManagerFactory = null;
            try {

                if (context != null && url.contains("sdk-api.example")) {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    AssetManager assets = context.getApplicationContext().getAssets();
                    // A missing lxv6 asset makes open throw; the inner catch then leaves
                    // trustManagerFactory null, which triggers the system-trust fallback below.
                    InputStream cert = assets.open("lxv6");
                    if (cert != null) {
                        Certificate ca;
                        try {
                            ca = cf.generateCertificate(cert);
                        } finally {
                            cert.close();
                        }
                        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                        // Loading with null creates an empty key store, so the resulting trust
                        // managers accept only chains that end at the bundled certificate.
                        keyStore.load(null, null);
                        keyStore.setCertificateEntry("*.sdk-api.example", ca);
                        trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        trustManagerFactory.init(keyStore);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (trustManagerFactory == null) {
                // Without the bundled certificate, the system's trusted certificates decide.
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
            }
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            conn.setSSLSocketFactory(sslContext.getSocketFactory());
            if (url.contains("sdk-api.example")) {
                conn.setHostnameVerifier(new SdkHostnameVerifier());
            } else {
                // setDefaultHostnameVerifier is static and affects all HttpsURLConnections created
                // afterwards, not just conn.
                HttpsURLConnection.setDefaultHostnameVerifier(new DefaultHostVerifier());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * Does the same as the fallback path of installCertificate but leaves hostname verification
     * untouched; failures are printed, and conn keeps its defaults.
     */
    private static void installSystemTrust(HttpsURLConnection conn) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, tmf.getTrustManagers(), new SecureRandom());

            conn.setSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isEmpty(String str) {

        // Both checks trim, so null, "", "  " and " null " all count as empty.
        return str == null || str.trim().equals("") || str.trim().equals("null");
    }


}
