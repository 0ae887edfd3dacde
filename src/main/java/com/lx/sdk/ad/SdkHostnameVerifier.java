/*
 * Decides a TLS connection by the peer's first certificate. It accepts when any subject
 * alternative name entry equals the SDK host or ends with a dot plus that host. Otherwise it
 * accepts when the subject's distinguished name contains a CN for that host. Any exception, such
 * as an unverified peer, means rejection.
 */
package com.lx.sdk.ad;

import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/** Accepts a connection whose certificate names the SDK host (sdk-api.example or *.sdk-api.example). */
public class SdkHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            X509Certificate cert = (X509Certificate) session.getPeerCertificates()[0];
            if (cert.getSubjectAlternativeNames() != null) {
                for (List<?> name : cert.getSubjectAlternativeNames()) {
                    // Each entry is a type/value pair. Index 1 is taken as text for every entry
                    // type, so an IP entry is compared in its string form too.
                    String dns = String.valueOf(name.get(1));
                    if (dns.equals("sdk-api.example") || dns.endsWith(".sdk-api.example")) {
                        return true;
                    }
                }
            }
            return cert.getSubjectX500Principal().getName().contains("CN=sdk-api.example");
        } catch (Exception e) {
            return false;
        }
    }
}
