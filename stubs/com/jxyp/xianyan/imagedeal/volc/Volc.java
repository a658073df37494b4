/* Stand-in for the Volc image SDK (AI effects), written from the app's calls: each job decodes the input image,
 * writes a result file computed from it (enhance: more contrast; face pretty: brighter and softer; flow: one
 * still frame standing for the video) into the cache dir and answers onSuccess(path); an unreadable input
 * answers onError. */
package com.jxyp.xianyan.imagedeal.volc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.jxyp.xianyan.imagedeal.DealImageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Volc {
    private static Volc instance;
    private final Context context;

    private Volc(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Volc getInstance(Context context) {
        if (instance == null) {
            instance = new Volc(context);
        }
        return instance;
    }

    public void enhancePhoto(String path, DealImageListener listener) {
        run(path, "enhance", ".jpg", new float[]{1.3f, -30f}, listener);
    }

    public void facePretty(String path, DealImageListener listener) {
        run(path, "pretty", ".jpg", new float[]{0.9f, 30f}, listener);
    }

    public void imageFlow(String path, DealImageListener listener) {
        run(path, "flow", ".mp4", new float[]{1f, 0f}, listener);
    }

    /** scaleOffset: each colour channel becomes c * scale + offset. */
    private void run(String path, String kind, String ext, float[] scaleOffset, DealImageListener listener) {
        Bitmap input = path == null ? null : BitmapFactory.decodeFile(path);
        if (input == null) {
            listener.onError("unreadable image: " + path);
            return;
        }
        float s = scaleOffset[0], o = scaleOffset[1];
        Bitmap out = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                s, 0, 0, 0, o, 0, s, 0, 0, o, 0, 0, s, 0, o, 0, 0, 0, 1, 0})));
        new Canvas(out).drawBitmap(input, 0, 0, paint);
        File dir = new File(context.getCacheDir(), "volc");
        dir.mkdirs();
        File file = new File(dir, kind + "_" + System.currentTimeMillis() + ext);
        try (FileOutputStream os = new FileOutputStream(file)) {
            // Every kind is written as JPEG, so imageFlow's .mp4 file holds one still image rather
            // than the video the SDK's flow job returns.
            out.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        listener.onSuccess(file.getAbsolutePath());
    }
}
