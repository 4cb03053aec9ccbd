/*
 * Draws a four-character picture code and keeps its text in code. getInstance hands out one shared
 * instance, so code always holds the text of the most recent createBitmap call, which is what
 * input should be checked against.
 */
package com.example.administrator.rwm.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码: 随机4位字符画成图片, code 为当前的验证码
 */
public class CodeUtils {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static CodeUtils instance;
    private final Random random = new Random();
    /**
     * This is replaced on every createBitmap call, so compare input with it only after the latest
     * image is shown.
     */
    public String code;

    public static CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(235, 240, 250));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(50);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            // Each channel is below 120, which keeps the letters dark on the light background.
            paint.setColor(Color.rgb(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            // The letters sit at x 20, 65, 110 and 155, and each baseline moves randomly between
            // 55 and 64.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 45, 60 + random.nextInt(10) - 5, paint);
        }
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            // The three noise lines have their ends anywhere inside the 200 by 80 image, and they
            // are drawn over the letters.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }
}
