/*
 * Lays out every row of a ListAdapter at once inside one horizontal LinearLayout. There is no
 * recycling beyond reusing the view that last stood at the same position. A DataSetObserver reruns
 * fill on every change or invalidation. setAdapter moves that observer from the old adapter to the
 * new one and fills right away.
 */
package com.welnevex.flower.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows a ListAdapter's rows left to right in a horizontally scrolling row, rebuilt whenever the
 * adapter reports a change.
 */
public class HorizontalListView extends HorizontalScrollView {
    private LinearLayout row;
    private ListAdapter adapter;
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // adapter must not be null, because it is used here and in fill.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    /**
     * Asks the adapter for every row again, offering the old view of each position for reuse.
     */
    private void fill() {
        // The old children are saved before removal so getView can take each one back as
        // convertView for the same position.
        View[] old = new View[row.getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = row.getChildAt(i);
        }
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, i < old.length ? old[i] : null, row));
        }
    }
}
