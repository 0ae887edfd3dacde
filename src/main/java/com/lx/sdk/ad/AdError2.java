package com.lx.sdk.ad;

/** An error of the ad SDK: a code and a message. */
public class AdError2 {
    public int code;
    public String message;

    public AdError2() {
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
