/*
 * Single-method strategy; implementations decide how a File becomes a Uri that other apps can
 * open.
 */
package o3;

import android.net.Uri;

import java.io.File;

/** Turns a file into a Uri that other apps may open. */
public interface FileUriProvider {
    Uri toUri(File file);
}
