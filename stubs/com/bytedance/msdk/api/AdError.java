// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api), which can't be had here: only the
// members the app calls.
package com.bytedance.msdk.api;
/** An error of a mediated ad. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
