/*
 * An immutable pair of a numeric code and a message, both fixed at construction; Waterfall can
 * pass a null message.
 */
package com.lx.sdk.open;

/** An error of the SDK. */
public class LXError {
    private final int errorCode;
    private final String errorMessage;

    public LXError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
