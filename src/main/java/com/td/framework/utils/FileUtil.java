package com.td.framework.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.td.framework.global.app.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

/**
 * Files and the app's download folders.
 */
public class FileUtil {

    /**
     * The root of the shared storage (or the app's own folder when there is none).
     */
    public static String getInnerSDCardPath() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null) {
            dir = App.newInstance().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static String appDir(String name) {
        File base = App.newInstance().getExternalFilesDir(null);
        if (base == null) {
            base = App.newInstance().getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getImageDownloadDir() {
        return appDir("image");
    }

    public static String getFileDownloadDir() {
        return appDir("download");
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * The name of the file a path or URL points at, with its suffix ("a/b/c.png" -> "c.png").
     */
    public static String getFileNameWithSuffix(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * The file name of a URL without its query ("http://h/x/y.pdf?a=1" -> "y.pdf").
     */
    public static String extractFileNameFromURL(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return getFileNameWithSuffix(path);
    }

    /**
     * A size in bytes as text, e.g. 1536 -> "1.50KB".
     */
    public static String formatFileSizeToString(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Saves a bitmap as a JPEG in the image folder; returns its path ("" on failure).
     */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(getImageDownloadDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    public static byte[] getBytesFromFile(File file) {
        try (InputStream in = new FileInputStream(file); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies source to target.
     */
    public static void fileChannelCopy(File source, File target) {
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target);
             FileChannel inChannel = in.getChannel();
             FileChannel outChannel = out.getChannel()) {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            L.e("copy failed: " + e.getMessage());
        }
    }
}
