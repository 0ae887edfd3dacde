/*
 * Makes the push SDK's channel-name string id the app's resource id of the same name.
 */
package com.pushsdk;

/** The push SDK's string ids, the same numbers as the app's aapt-built table. */
public final class R$string {
    public static final int system_default_channel = com.clean.sdsjgjv2ni20bs.R.string.system_default_channel;
}
