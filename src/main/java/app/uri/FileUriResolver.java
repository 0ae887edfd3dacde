/*
 * Turns a File into a Uri. From API 24 (N) on it uses FileProvider with the authority packageName
 * plus .fileprovider, which must match a declared provider; earlier versions get a plain file Uri.
 */
package app.uri;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import o3.FileUriProvider;

import a3.AppConfig;
import app.AppContextHolder;

public final class FileUriResolver implements FileUriProvider {
    public FileUriResolver() {
    }

    public final Uri toUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = AppConfig.info.packageName + ".fileprovider";
            return FileProvider.getUriForFile(AppContextHolder.context, authority, file);
        }
        return Uri.fromFile(file);
    }
}
