/*
 * Checks that FileUriResolver turns a file under the app's external files directory into a content
 * URI. The URI uses the package's fileprovider authority, external_files as the root name, and the
 * file's relative path below it.
 */
package app.uri;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUriResolverTest {
    @Before
    public void clearFileProviderRoots() throws Exception {
        testsupport.FileProviderCache.clear();
    }

    @Test
    public void givesAFileProviderUriForAnAppFile() {
        Context context = RuntimeEnvironment.getApplication();
        File apk = new File(context.getExternalFilesDir(null), "dl/app.apk");
        assertEquals("content://com.clean.sdsjgjv2ni20bs.fileprovider/external_files/dl/app.apk",
                new FileUriResolver().toUri(apk).toString());
    }
}
