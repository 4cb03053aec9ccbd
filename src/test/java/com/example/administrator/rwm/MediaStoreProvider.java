/*
 * Fakes the Android media store for Robolectric tests. addPicture writes a solid-colour JPEG into
 * the app's external files directory, records it in a static list, and registers this provider
 * under the MediaStore authority once per application. query lists the recorded files as rows of
 * id, path and name, and openFile opens a file by the row id in the URI.
 */
package com.example.administrator.rwm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for tests: the pictures on the phone, each a real image file.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Shared by addPicture and the provider; index i holds the picture whose row id is i + 1.
     */
    private static final List<File> pictures = new ArrayList<>();
    private static Object registeredFor;

    /** Puts a w x h picture on the phone and returns its path. */
    public static String addPicture(String name, int w, int h) {
        // Reference comparison: when Robolectric hands out a new application, pictures left from
        // the earlier one are cleared and the provider is registered again.
        if (registeredFor != RuntimeEnvironment.getApplication()) {
            registeredFor = RuntimeEnvironment.getApplication();
            pictures.clear();
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        }
        try {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // One opaque colour fills every pixel, so the JPEG has real content to decode.
            bitmap.eraseColor(0xff3366cc);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            pictures.add(file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any I/O failure fails the test at once rather than returning the path of a file that
            // may not exist.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME});
        // Row ids are 1-based positions, so the second picture added gets _ID 2, which openFile
        // turns back into index 1.
        for (int i = 0; i < pictures.size(); i++) {
            File file = pictures.get(i);
            // The selection string is ignored, and only the first selection argument is matched
            // against the file name.
            if (selectionArgs == null || selectionArgs[0].equals(file.getName())) {
                cursor.addRow(new Object[]{i + 1, file.getAbsolutePath(), file.getName()});
            }
        }
        return cursor;
    }

    @Override
    public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        // parseId reads the trailing number of the URI, so an id of 2 gives index 1; an id of 0 or
        // past the list throws IndexOutOfBoundsException.
        File file = pictures.get((int) android.content.ContentUris.parseId(uri) - 1);
        return android.os.ParcelFileDescriptor.open(file, android.os.ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert returns null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
