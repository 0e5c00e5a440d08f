/*
 * Draws a two-state toggle and flips it on every click. performClick inverts checked, schedules a
 * redraw and then passes the new state to the listener. onMeasure asks for a fixed size in dp, and
 * onDraw reads checked to pick the track color and the knob's side.
 */
package com.welnevex.flower.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob; each tap flips it and tells the
 * listener.
 */
public class WiperSwitch extends View {
    /**
     * Starts unchecked and is changed only by performClick, so a click made from code toggles and
     * notifies just like a tap.
     */
    private boolean checked = false;
    private OnChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF track = new RectF();

    public interface OnChangedListener {
        void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
    }

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so the default touch handling turns a tap into performClick.
        setClickable(true);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        checked = !checked;
        invalidate();
        if (listener != null) {
            listener.OnChanged(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wished size under UNSPECIFIED, caps it under AT_MOST and takes the
        // parent's size under EXACTLY; at density 2 the wish is 104 by 60 pixels.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(checked ? Color.parseColor("#4cd964") : Color.parseColor("#cccccc"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's center sits one radius in from the chosen end, so at 104 by 60 it is at x 30
        // unchecked or x 74 checked, with a radius 3 pixels less than the track's.
        float knobX = checked ? getWidth() - radius : radius;
        canvas.drawCircle(knobX, radius, radius - 3, paint);
    }
}
