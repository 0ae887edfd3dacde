// Stand-in for the LX ad SDK's open API (com.lx.sdk.open), which can't be had here: only the
// members the app calls.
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
