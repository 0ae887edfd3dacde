/*
 * Makes gromore_feed_layout the app's layout id of the same name.
 */
package com.talrobex.ad;

/** The ad layer's layout ids, the same numbers as the app's aapt-built table. */
public final class R$layout {
    public static final int gromore_feed_layout = com.clean.sdsjgjv2ni20bs.R.layout.gromore_feed_layout;
}
