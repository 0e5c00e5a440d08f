/*
 * A gallery item that shows a flower's cover as a fixed-size image able to carry tag markers.
 * createView builds the ImageViewWithTags sized from the screen. onBind fills it either from a
 * per-flower bitmap cache held by the adapter or from the network, filling the cache once loading
 * completes. onUnbind clears the view so a reused item drops the old image and tags, and setTags
 * adds markers only after the view exists.
 */
package com.welnevex.flower.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Gallery;

import com.welnevex.core.ImageViewWithTags;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.activity.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.util.ScreenUI;
import com.welnevex.models.Flower;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ImageFlowView extends ListViewAdapter.ViewItem<Flower> {

    private int width;

    private int height;

    protected ImageViewWithTags mImageView = null;

    public ImageFlowView() {
    }

    public Drawable getImage() {
        return mImageView.getDrawable();
    }

    @Override
    public void onBind() {
        // The adapter's config store is keyed by flower id; a hit skips the network request for
        // the cover.
        if( getAdapter().hasConfig(getData().getId()) )
        {
            mImageView.setImageBitmap(getAdapter().getConfig(getData().getId(), null));
        }
        else {
            mImageView.setImageUrl(API.URL.FlowerCover(getData().getId()), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Storing the loaded bitmap makes later binds of the same flower take the
                    // cached branch above.
                    getAdapter().setConfig(getData().getId(), loadedImage);
                }
            });
        }
    }

    public void setTags(List<Flower.Tag> tags)
    {
        // Before createView, mImageView is still null, so tags passed that early are ignored, as
        // are null or empty lists.
        if( tags == null || tags.isEmpty() || mImageView == null)
            return;

        for(Flower.Tag tag : tags)
        {
            mImageView.addTag(tag.getX(), tag.getY(), tag.getContent(), tag.isRight(), R.drawable.tag);
        }
    }

    @Override
    public void onUnbind() {
        mImageView.clear();
    }

    @Override
    public void onViewCreated(View view) {

    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Example: on a 1080 by 1920 screen the item is 648 wide and 1056 tall; the int cast drops
        // any fraction.
        width  = (int)(ScreenUI.getScreenWidth(layoutInflater.getContext())   * 0.6);
        height = (int)(ScreenUI.getScreenHeight(layoutInflater.getContext()) * 0.55);

        mImageView = new ImageViewWithTags(
                layoutInflater.getContext());

        // The params type matches a Gallery-style parent, which lays out the item at this fixed
        // size.
        mImageView.setLayoutParams(
                new Gallery.LayoutParams(
                    width,
                    height
                )
        );
        return mImageView;
    }
}
