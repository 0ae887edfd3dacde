package com.lx.sdk.ad;

/** A loaded native ad of a network. */
public interface NativeAd {
}
