/*
 * Draws up to seven items around the current one, with two lines marking the middle slot, and
 * turns vertical drags into item changes. onTouchEvent adds the finger's movement to offset and
 * steps currentItem each time offset passes half an item. Each step goes through setCurrentItem,
 * which tells the change listeners. Touch down and touch up or cancel mark a drag's start and end
 * for the scroll listeners. onDraw shifts every item by offset, so the text follows the finger
 * between steps.
 */
package com.welnevex.flower.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of a WheelAdapter's items with the current one in the middle. Dragging moves it
 * by whole items; on release it settles on the nearest one.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private int currentItem = 0;
    /**
     * This is 2.2 times the text size; at 18 sp and density 3 the text is 54 px and an item 118
     * px.
     */
    private int itemHeight;
    /**
     * How far the drag has moved past the current item, in pixels (positive: towards later items).
     */
    private float offset = 0;
    private float lastY;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#ff6f7f"));
        linePaint.setStrokeWidth(2);
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Resets to item 0 without telling change listeners. requestLayout lets the measured width
        // follow the new adapter's maximum length.
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Requests that are out of range, for the current item, or made with no adapter change
        // nothing and notify no one.
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the width of "0" times the maximum length plus four; 11 characters gives 15
        // digit widths. The height asks for room for five items.
        int width = (int) textPaint.measureText("0") * (adapter == null ? 10 : adapter.getMaximumLength() + 4);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        if (adapter == null) {
            return;
        }
        // Text baseline offset that centres a line of text on y.
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        // range is 3, one more than the two items shown on each side, so an item partly scrolled
        // in from the edge is still drawn.
        int range = VISIBLE_ITEMS / 2 + 1;
        for (int i = -range; i <= range; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Fades with distance from the middle; three item heights away, alpha falls to 76 of
            // 255.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * range));
            // setColor comes before setAlpha because setColor also sets the alpha channel.
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // This keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes offset grow, which leads towards later items.
                offset += lastY - event.getY();
                lastY = event.getY();
                // Moves the current item whenever the drag passes half an item.
                while (offset > itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
                    offset -= itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                while (offset < -itemHeight / 2f && currentItem > 0) {
                    offset += itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                // No drag beyond the first or last item.
                if ((currentItem == 0 && offset < 0) || (currentItem == adapter.getItemsCount() - 1 && offset > 0)) {
                    offset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Letting go snaps straight back to the current item, with no fling or animation.
                offset = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }
}
