/*
 * Adapter that keeps items in a list and creates one ViewItem per row view by reflection. getView
 * reuses a recycled view through the ViewItem stored in its tag, unbinding it and then binding it
 * to the new position's item. Rows reach the screen through named listeners called by fire, and
 * share values through the config map. add, clear and remove change only the list, so callers must
 * call notifyDataSetChanged themselves; only ViewItem.remove does it for them.
 */
package com.welnevex.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A list adapter whose rows are ViewItems of one class, made by reflection. Rows talk to the
 * screen through named events; the config map keeps per-adapter values such as loaded bitmaps.
 */
public class ListViewAdapter<T> extends BaseAdapter {

    public interface EventCallback {
        void onFired(Object... data);
    }

    /**
     * One row: it makes its view once, then is bound to each item the row shows.
     */
    public static abstract class ViewItem<T> {
        private T data;
        private ListViewAdapter<T> adapter;

        /**
         * Called each time the row shows an item, after getData has been set to that item.
         */
        public abstract void onBind();

        /**
         * Called before a recycled row is given a new item; at that point getData still returns
         * the old one.
         */
        public abstract void onUnbind();

        /**
         * Called once per ViewItem, when no reusable view exists.
         */
        public abstract View createView(LayoutInflater layoutInflater);

        /**
         * Called after ButterKnife has injected the item's fields from the new view.
         */
        public abstract void onViewCreated(View view);

        public T getData() {
            return data;
        }

        public Context getContext() {
            return adapter.context;
        }

        public ListViewAdapter<T> getAdapter() {
            return adapter;
        }

        public void fire(String event, Object... data) {
            adapter.fire(event, data);
        }

        /**
         * Takes this row's item out of the adapter; getData() still gives it afterwards.
         */
        public void remove() {
            // List.remove takes out the first item equal to data.
            adapter.remove(data);
            adapter.notifyDataSetChanged();
        }
    }

    protected final Class<? extends ViewItem<T>> viewClass;
    protected final Context context;
    protected final List<T> items = new ArrayList<T>();
    protected final HashMap<String, List<EventCallback>> listeners = new HashMap<String, List<EventCallback>>();
    protected final HashMap<String, Object> config = new HashMap<String, Object>();

    public ListViewAdapter(Class<? extends ViewItem<T>> viewClass, Context context) {
        this.viewClass = viewClass;
        this.context = context;
    }

    public void add(T item) {
        items.add(item);
    }

    public void add(int index, T item) {
        items.add(index, item);
    }

    public void add(T[] items) {
        this.items.addAll(Arrays.asList(items));
    }

    public void add(List<T> items) {
        this.items.addAll(items);
    }

    public void clear() {
        items.clear();
    }

    public void clean() {
        clear();
    }

    public void remove(T item) {
        // Removes only the first equal item, and does nothing when the item is absent.
        items.remove(item);
    }

    public void addListener(String event, EventCallback callback) {
        if (!listeners.containsKey(event)) {
            listeners.put(event, new ArrayList<EventCallback>());
        }
        listeners.get(event).add(callback);
    }

    public void fire(String event, Object... data) {
        if (listeners.containsKey(event)) {
            // Iterates over a copy, so callbacks may add listeners while an event is firing;
            // events with no listeners are ignored.
            for (EventCallback callback : new ArrayList<EventCallback>(listeners.get(event))) {
                callback.onFired(data);
            }
        }
    }

    public boolean hasConfig(String key) {
        return config.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <V> V getConfig(String key, V defaultValue) {
        // The cast is unchecked, so a wrong type fails with ClassCastException where the caller
        // uses the value. A key stored with null returns null, not the default, because
        // containsKey decides.
        return config.containsKey(key) ? (V) config.get(key) : defaultValue;
    }

    public void setConfig(String key, Object value) {
        config.put(key, value);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewItem<T> item;
        // Views without a ViewItem tag, such as ones not created here, get a fresh row instead.
        if (convertView != null && convertView.getTag() instanceof ViewItem) {
            item = (ViewItem<T>) convertView.getTag();
            item.onUnbind();
        } else {
            try {
                // viewClass needs a no-argument constructor that newInstance can reach, for
                // example a public top-level or static nested class. Any failure is rethrown as
                // RuntimeException.
                item = viewClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The adapter is set before createView, so getContext and fire already work inside
            // createView and onViewCreated.
            item.adapter = this;
            convertView = item.createView(LayoutInflater.from(context));
            ButterKnife.inject(item, convertView);
            item.onViewCreated(convertView);
            // The tag links the view to its ViewItem, which is how the recycling branch finds it.
            convertView.setTag(item);
        }
        item.data = getItem(position);
        item.onBind();
        return convertView;
    }
}
