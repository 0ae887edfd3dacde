package app.uri;

import aegon.chrome.base.d_2;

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
        if (Build.VERSION.SDK_INT >= 24) {
            String authority = d_2.d(new StringBuilder(), AppConfig.info.packageName, ".fileprovider");
            return FileProvider.getUriForFile(AppContextHolder.context, authority, file);
        }
        return Uri.fromFile(file);
    }
}
