/* Small working replacement for the android-crop library's crop screen: with no UI of its own, it
 * decodes the source image, cuts the centred part of the asked aspect (square for Crop.asSquare),
 * writes it as JPEG to the destination Uri (file:// or content://) and returns RESULT_OK with that
 * Uri, or Crop.RESULT_ERROR with the Throwable. */
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    /** Larger sources are sampled down while decoding, to bound memory. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getData();
        Uri destination = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        try {
            if (source == null || destination == null) {
                throw new IllegalArgumentException("crop needs a source and a destination");
            }
            crop(source, destination, aspectX, aspectY);
            Intent result = new Intent();
            result.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            setResult(RESULT_OK, result);
        } catch (Throwable e) {
            Intent result = new Intent();
            result.putExtra(Crop.EXTRA_ERROR, e);
            setResult(Crop.RESULT_ERROR, result);
        }
        finish();
    }

    private void crop(Uri source, Uri destination, int aspectX, int aspectY) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = open(source);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Unlike the library, which cuts from the full-resolution source, this stub crops a
        // sampled-down copy. A 5000×3000 source gets inSampleSize 4 (at 2, 2500 still exceeds
        // 2048; at 4 it is 1250), decodes to about 1250×750, and a square crop comes out at about
        // 750×750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        in = open(source);
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + source);
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = h;
        // Without asSquare no aspect is sent, so the whole decoded picture is written. The
        // library's screen would instead let the user draw any crop box.
        if (aspectX > 0 && aspectY > 0) {
            // The largest centred rectangle of aspect aspectX:aspectY.
            if ((long) w * aspectY > (long) h * aspectX) {
                cropW = (int) ((long) h * aspectX / aspectY);
            } else {
                cropH = (int) ((long) w * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);

        OutputStream out = openOutput(destination);
        try {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot write image: " + destination);
            }
        } finally {
            out.close();
        }
        if (cropped != bitmap) {
            cropped.recycle();
        }
        bitmap.recycle();
    }

    private InputStream open(Uri uri) throws FileNotFoundException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("cannot open " + uri);
        }
        return in;
    }

    private OutputStream openOutput(Uri uri) throws FileNotFoundException {
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            return new FileOutputStream(file);
        }
        OutputStream out = getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException("cannot open " + uri);
        }
        return out;
    }
}
