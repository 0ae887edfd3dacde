/*
 * Adds APK fields to DownloadItem and handles the item's notification and install.
 * updateNotification picks a text by status, and showNotice posts it tagged with the package name,
 * replacing that package's earlier notice. install records the package as installing and opens the
 * system installer on the file; deleteApk removes the file.
 */
package downloader;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.talrobex.function.R;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.AppContextHolder;
import app.misc.FileUtils;
import app.uri.FileUriResolver;

/** An APK to download and install, with its notification. source: 1, 2, 4, 6 app lists, 3 an archive. */
public class ApkItem extends DownloadItem {
    /** Packages handed to the installer whose install has not been seen yet. */
    public static final Set<String> installingPackages = ConcurrentHashMap.newKeySet();

    private static final String CHANNEL = "apk_download";

    /** The package inside a downloaded archive (source 3). */
    public String archivePackageName;
    public boolean downloaded;
    /** The caller's tag; an auto-install registry entry when listed in misc.AutoInstallRegistry. */
    public String extra;
    public String statName;

    public void updateNotification(int status) {
        // Status 3 shows the done text, 4 the installed text, and any other value the started
        // text.
        int text = status == 3 ? R.string.app_download_done
                : status == 4 ? R.string.app_download_installed : R.string.app_download_started;
        showNotice(AppContextHolder.context.getString(text));
    }

    public void showNotice(String text) {
        Context context = AppContextHolder.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 every notification needs a channel; creating one whose id already
            // exists is allowed, so this runs on every notice.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_download_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(statName != null ? statName : packageName)
                .setContentText(text)
                .setAutoCancel(true);
        // Tag packageName with id 0 gives one notification per package, so each new notice
        // replaces that package's last one.
        manager.notify(packageName, 0, builder.build());
    }

    /** Hands the APK to the system's package installer. */
    public void install() {
        // For an archive (source 3) the package inside it is what gets installed, so that name is
        // recorded instead of packageName.
        installingPackages.add(source == 3 ? archivePackageName : packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(new FileUriResolver().toUri(new File(filePath)), "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a non-activity context, and the read grant
        // lets the installer open the file's URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppContextHolder.context.startActivity(intent);
    }

    public void deleteApk() {
        FileUtils.deleteFile(new File(filePath));
    }

    @Override
    public String toString() {
        return "ApkItem{" + packageName + ", status=" + status + ", source=" + source + ", " + filePath + "}";
    }
}
