/*
 * Scales every gallery child except the selected one to 80 percent, about the child's own center,
 * so each item stays in its slot.
 */
package com.welnevex.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery that shows the selected item at full size and the others smaller.
 */
public class ScaleSelectedItemGallery extends Gallery {

    protected static final float UNSELECTED_SCALE = 0.8f;

    public ScaleSelectedItemGallery(Context context) {
        this(context, null);
    }

    public ScaleSelectedItemGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this flag the framework never calls getChildStaticTransformation.
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // The Transformation object can hold an earlier child's values, so it is cleared before
        // the matrix is set; returning true makes the gallery apply it.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        float scale = child == getSelectedView() ? 1f : UNSELECTED_SCALE;
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
