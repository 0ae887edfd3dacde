/*
 * Makes ad_container the app's view id of the same name.
 */
package com.talrobex.ad;

/** The ad layer's view ids, the same numbers as the app's aapt-built table. */
public final class R$id {
    public static final int ad_container = com.clean.sdsjgjv2ni20bs.R.id.ad_container;
}
