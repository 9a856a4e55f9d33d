/*
 * Maps a url to a fixed path in the cache directory's mobad_material folder, named by the
 * lowercase hex MD5 of the url's UTF-8 bytes. The same md5 helper also hashes file contents to
 * verify a cached copy.
 */
package com.ixtavio.cmn.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SDK's cache of downloaded ad files: each url's copy lives in the app's cache folder under the
 * md5 of the url.
 */
public final class CacheFileTool {

    private CacheFileTool() {
    }

    /**
     * The path is only derived here; nothing here creates the folder or the file.
     */
    public static File getCacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "mobad_material"),
                md5(new ByteArrayInputStream(url.getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * The cached copy of a url, checked against md5 when one is given; "" when there is none.
     */
    public static String getCachedFilePath(Context context, String url, String md5) {
        File file = getCacheFile(context, url);
        if (!file.isFile()) {
            return "";
        }
        // A null or empty md5 skips the content check, so any existing file is accepted.
        if (!TextUtils.isEmpty(md5)) {
            try (InputStream in = new FileInputStream(file)) {
                // equalsIgnoreCase lets an uppercase expected hash match the lowercase hex built
                // below.
                if (!md5.equalsIgnoreCase(md5(in))) {
                    return "";
                }
            } catch (IOException e) {
                return "";
            }
        }
        return file.getAbsolutePath();
    }

    private static String md5(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, e.g. byte -1 gives "ff", so the
                // result is always 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // Read errors and a missing MD5 algorithm are rethrown as IllegalStateException, an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
