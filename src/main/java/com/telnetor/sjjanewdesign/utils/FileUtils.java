package com.telnetor.sjjanewdesign.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers for turning a picked Uri into a file path; no instances are made.
 */
public class FileUtils {

    private static final String FALLBACK_NAME = "picked_file.jpg";

    private FileUtils() {
    }

    /**
     * A readable file path for the Uri: the path of a file Uri, the MediaStore _data column when
     * it names an existing file, otherwise a copy of the content in the cache directory.
     * Never returns null.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No Uri");
        }
        // A file Uri is returned as its own path without a copy, and its readability is not
        // checked.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();

        String data = queryColumn(resolver, uri, MediaStore.MediaColumns.DATA);
        // The _data column is used only when it names a readable file. Otherwise the content is
        // copied.
        if (data != null && !data.isEmpty() && new File(data).canRead()) {
            return data;
        }

        // Only the last path segment is kept, so the copy stays inside the cache directory.
        String name = queryColumn(resolver, uri, OpenableColumns.DISPLAY_NAME);
        name = name == null ? "" : new File(name).getName();
        if (name.isEmpty()) {
            name = FALLBACK_NAME;
        }
        // An existing cache file with the same name is overwritten, so two picks with the same
        // display name share one path.
        File out = new File(context.getCacheDir(), name);

        try {
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            // Both streams are closed even when the copy fails.
            try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            }
        } catch (RuntimeException e) {
            // Providers may fail with unchecked exceptions (e.g. SecurityException); callers
            // only handle IOException.
            throw new IOException("Cannot read " + uri, e);
        }
        return out.getAbsolutePath();
    }

    private static String queryColumn(ContentResolver resolver, Uri uri, String column) {
        Cursor cursor = null;
        try {
            // The provider may return a null cursor or throw for a column it does not offer.
            cursor = resolver.query(uri, new String[]{column}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the column is absent.
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // The provider does not offer this column.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns null when there is no row, the column is missing, or its value is null.
        return null;
    }
}
