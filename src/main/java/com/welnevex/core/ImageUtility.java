/*
 * Bitmap helper that draws a source image into a new bitmap through a colour filter.
 */
package com.welnevex.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class ImageUtility {

    /**
     * A grey copy of the bitmap; the original is left as it is.
     */
    public static Bitmap ToGrayscale(Bitmap bitmap) {
        // The new bitmap has the source's size and is always ARGB_8888, whatever the source's
        // config.
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 maps each pixel's colour to its luminance while keeping alpha, so
        // drawing through this matrix gives grey.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
        return grey;
    }
}
