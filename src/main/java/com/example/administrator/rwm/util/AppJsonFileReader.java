package com.example.administrator.rwm.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the JSON data files bundled in assets/ (area lists) and turns them into beans.
 */
public class AppJsonFileReader {

    /**
     * The whole asset file as UTF-8 text, or "" when it can't be read.
     */
    public static String getJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The file is copied 8192 bytes at a time, so its total length doesn't need to be
            // known.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding happens only after all the bytes are in, so a multi-byte character split
            // across two reads is not broken.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    // A failed close is ignored, so text that was already read is still returned.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Parses the text with Gson; an empty text gives null.
     */
    public static <T> T setListData(String json, Class<T> clazz) {
        // Malformed JSON throws Gson's JsonSyntaxException, which is not caught here.
        return new Gson().fromJson(json, clazz);
    }
}
