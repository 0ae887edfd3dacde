/*
 * Runs FileUtils through a full round trip: create nested directories, write bytes, read the text
 * back, find lines by prefix, then delete the file and read the gone path.
 */
package app.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Test
    public void writesReadsAndDeletesFiles() throws Exception {
        // ensureDirectory creates the missing a/b levels and returns the directory.
        File dir = FileUtils.ensureDirectory(new File(Files.createTempDirectory("fu").toFile(), "a/b"));
        assertTrue(dir.isDirectory());
        File file = new File(dir, "t.txt");
        assertTrue(FileUtils.writeBytes("key=1\r\nname=x\nkey=2".getBytes(StandardCharsets.UTF_8), file));
        // Reading turns CRLF into LF and ends every line with a newline, even the last one, which
        // had none.
        assertEquals("key=1\nname=x\nkey=2\n", FileUtils.readFileText(file));
        // Every line starting with the prefix is returned in file order; the call below returns
        // only the first.
        assertEquals(Arrays.asList("key=1", "key=2"), FileUtils.readLinesWithPrefix(file.getPath(), "key"));
        assertEquals("name=x", FileUtils.readFirstLineWithPrefix(file.getPath(), "name"));
        assertEquals("b", FileUtils.readLineWithPrefix(new StringReader("a\nb"), "b"));
        assertTrue(FileUtils.isExistingFile(file.getPath()));
        assertTrue(FileUtils.deleteFileAt(file.getPath()));
        assertFalse(FileUtils.isExistingFile(file.getPath()));
        // Reading a path that no longer exists gives an empty string instead of throwing.
        assertEquals("", FileUtils.readTextFromPath(file.getPath()));
    }
}
