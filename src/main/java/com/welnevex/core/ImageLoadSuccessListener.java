/*
 * Universal Image Loader listener whose subclasses must implement completion. Start, failure and
 * cancel keep the empty bodies from SimpleImageLoadingListener.
 */
package com.welnevex.core;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * An image loading listener that only needs the loaded image.
 */
public abstract class ImageLoadSuccessListener extends SimpleImageLoadingListener {
    @Override
    public abstract void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
