/*
 * Accepts a TLS connection only when the requested hostname equals the session's peer host,
 * ignoring case; a null hostname is rejected.
 */
package com.lx.sdk.ad;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/** Accepts a connection to the host the session was opened with. */
public class DefaultHostVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname != null && hostname.equalsIgnoreCase(session.getPeerHost());
    }
}
