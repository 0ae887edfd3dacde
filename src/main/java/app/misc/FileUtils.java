/*
 * Static helpers that read text from files and streams, write bytes, create directories, and
 * delete or check paths. Most I/O failures become a printed stack trace plus an empty string,
 * empty list or false, rather than an exception. The readers close their input through
 * closeQuietly in a finally block, either directly or through the helper they delegate to. The
 * path-based readers first reject an empty path or a missing file.
 */
package app.misc;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    public static final String[] EMPTY_NAMES = new String[0];
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final String[] EMPTY_VALUES = new String[0];

    /**
     * Accepts null and prints rather than throws close failures, so it can run in finally blocks
     * without replacing the result being returned.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns a new list of the whole lines that start with the prefix, in file order. An empty
     * path, an empty prefix or a missing file gives an empty list. A read error keeps the lines
     * gathered before it.
     */
    public static List readLinesWithPrefix(String path, String prefix) {
        List lines = new ArrayList();
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(prefix)) {
            File file = new File(path);
            if (file.exists()) {
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(file));
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }

                        if (line.startsWith(prefix)) {
                            lines.add(line);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeQuietly(reader);
                }
            }
        }

        return lines;
    }

    /**
     * Every line, the last one included, gets a trailing newline. For example, a file whose lines
     * are a and b reads back as "a\nb\n". Decoding uses the platform default charset, and the
     * stream is closed here.
     */
    public static String readStream(InputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();

        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                builder.append(line);
                builder.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }

        return builder.toString();
    }

    /**
     * Both a missing file and a failure to open it give an empty string. Errors during reading are
     * handled inside readStream.
     */
    public static String readFileText(File file) {
        String text;
        if (file.exists()) {
            try {
                text = readStream(new FileInputStream(file));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                text = "";
            }
        } else {
            text = "";
        }

        return text;
    }

    /**
     * Returns only the first line of the file. An empty path, a missing file or any Throwable
     * gives an empty string.
     */
    public static String readTextFromPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    return readFirstLine(new FileInputStream(file));
                } catch (Throwable e) {
                    return "";
                }
            }
        }

        return "";
    }

    /**
     * A null stream, an empty input and a read error all give an empty string.
     */
    public static String readFirstLine(InputStream stream) {
        if (stream != null) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(stream));
                String line = reader.readLine();
                if (line != null) {
                    return line;
                }

                return "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                closeQuietly(reader);
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the first line that starts with the prefix, or an empty string at end of input or on
     * error. A null prefix makes startsWith throw, which is caught and also gives an empty string.
     */
    public static String readLineWithPrefix(Reader source, String prefix) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(source);
            String line;
            do {
                line = reader.readLine();
                if (line == null) {
                    return "";
                }
            } while (!line.startsWith(prefix));

            return line;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            closeQuietly(reader);
        }
    }

    public static String readFirstLineWithPrefix(String path, String prefix) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    return readLineWithPrefix(new FileReader(file), prefix);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }

        return "";
    }

    /**
     * A null array counts as success and leaves the file untouched. Otherwise the file is created
     * or overwritten, and a failure to open it or write to it returns false.
     */
    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return true;
        } else {
            FileOutputStream stream;
            try {
                stream = new FileOutputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                stream.write(bytes);
                stream.flush();
                stream.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(stream);
                return false;
            }
        }
    }

    /**
     * The result of mkdirs is discarded, so the directory is returned whether or not it was
     * created.
     */
    public static File ensureDirectory(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * A null or missing file counts as deleted and returns true. Otherwise the result of
     * File.delete is returned, which is false for a non-empty directory.
     */
    public static boolean deleteFile(File file) {
        boolean deleted;
        if (file != null && file.exists()) {
            deleted = file.delete();
        } else {
            deleted = true;
        }

        return deleted;
    }

    /**
     * An empty path returns false, while a non-empty path to a missing file returns true through
     * deleteFile.
     */
    public static boolean deleteFileAt(String path) {
        boolean empty = TextUtils.isEmpty(path);
        boolean deleted = false;
        if (!empty) {
            deleted = false;
            if (deleteFile(new File(path))) {
                deleted = true;
            }
        }

        return deleted;
    }

    /**
     * Returns true only for an existing path that is not a directory.
     */
    public static boolean isExistingFile(String path) {
        boolean empty = TextUtils.isEmpty(path);
        boolean result = false;
        if (empty) {
            return false;
        } else {
            File file = new File(path);
            boolean exists = result;
            if (!file.isDirectory()) {
                exists = result;
                if (file.exists()) {
                    exists = true;
                }
            }

            return exists;
        }
    }
}
