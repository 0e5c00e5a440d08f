/*
 * ImageView that crops its image to fill, loads it through Universal Image Loader and paints tag
 * labels over it in onDraw, after the image itself. addTag and clear both call invalidate, so the
 * labels redraw at once. Positions are fractions of the current size, so labels follow when the
 * view is resized.
 */
package com.welnevex.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * An image with text labels drawn over it. A label's x and y are relative (0..1) to the view; it
 * points from there to the right, or to the left when isRight is false.
 */
public class ImageViewWithTags extends ImageView {

    /**
     * background is a drawable resource id, fetched again on every draw.
     */
    protected static class Tag {
        float x, y;
        String content;
        boolean isRight;
        int background;
    }

    protected final List<Tag> tags = new ArrayList<Tag>();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageViewWithTags(Context context) {
        this(context, null);
    }

    public ImageViewWithTags(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14 sp converted to pixels, so the labels follow the user's font scale.
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xff333333);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void addTag(float x, float y, String content, boolean isRight, int backgroundRes) {
        Tag tag = new Tag();
        tag.x = x;
        tag.y = y;
        tag.content = content;
        tag.isRight = isRight;
        tag.background = backgroundRes;
        tags.add(tag);
        invalidate();
    }

    public void clear() {
        tags.clear();
        invalidate();
    }

    public void setImageUrl(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, this, listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 14 sp at a scaledDensity of 2 gives 28 px text and a padding of 14.
        int padding = (int) (paint.getTextSize() / 2);
        for (Tag tag : tags) {
            // Continuing the example, text measuring 56 px gives a box 56 + 28 = 84 wide and 28 +
            // 28 = 56 high.
            int width = (int) paint.measureText(tag.content) + padding * 2;
            int height = (int) paint.getTextSize() + padding * 2;
            // In a 400×300 view, a tag at x 0.5 starts at left 200 when isRight is true. Otherwise
            // it starts at 200 − 84 = 116, so the box ends at the point.
            int left = (int) (tag.x * getWidth()) - (tag.isRight ? 0 : width);
            // At y 0.5 the top is 150 − 28 = 122, which centres the box vertically on the point.
            int top = (int) (tag.y * getHeight()) - height / 2;
            Drawable background = getResources().getDrawable(tag.background);
            background.setBounds(new Rect(left, top, left + width, top + height));
            background.draw(canvas);
            // ascent is negative, so subtracting it places the baseline such that the text's top
            // sits padding below the box's top.
            canvas.drawText(tag.content, left + padding, top + padding - paint.ascent(), paint);
        }
    }
}
