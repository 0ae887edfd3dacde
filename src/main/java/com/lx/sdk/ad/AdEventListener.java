/*
 * Single callback through which ad wrappers deliver every AdEvent, told apart by its type.
 */
package com.lx.sdk.ad;

/** Receives the events of an ad. */
public interface AdEventListener {
    void dispatchEvent(AdEvent event);
}
