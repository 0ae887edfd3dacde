/*
 * Runs StartTest's start up to the settings page and draws the window's decor view into an
 * ARGB_8888 bitmap of the same size. It writes the bitmap as a PNG under target/ and prints the
 * PNG's path with the visitor's id.
 */
package com.galneto.cleaner;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galneto.cleaner.data.user.UserManager;
import com.galneto.cleaner.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app as StartTest does and saves a picture of the settings
 * page under target/. Not in the test suite (its name), as Robolectric's native graphics, which
 * draw the picture, exist for x86_64 Linux, Mac and Windows only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The servers, the login flag and the ad maps are static, so resetting them first keeps
        // state from earlier runs in the same JVM out.
        StartTest.reset();
        MainActivity activity = StartTest.startToTheSettingsPage();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist for the stream to open.
        File png = new File("target/start-screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png + " (visitor " + UserManager.Holder.INSTANCE.currentUser.id + ")");
    }
}
