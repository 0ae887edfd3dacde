/*
 * A static field other classes read, FeedHolder among them. It is null until the application sets
 * it.
 */
package app;

import android.content.Context;

/** The application context, set by the application class when the process starts. */
public final class AppContextHolder {
    public static Context context;
}
