/*
 * Builds a tabbed pager from three parallel lists: titles, fragment classes and listeners. add
 * fills them in the same order, so an index matches a pager position. setAdapter hands a
 * StateAdapter to the pager and binds the indicator. Tabs added after that appear only after
 * notifyDataSetChanged, which refreshes both.
 */
package com.welnevex.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of fragments: a pager of pages, each made from a fragment class and handed to its listener,
 * with a tab indicator showing the pages' titles.
 */
public class SwitchableFragment<T> {

    /**
     * Receives each newly created fragment before the fragment is returned to the pager.
     */
    public interface FragmentListener<F> {
        void onCreate(F fragment);
    }

    protected final TabPageIndicator indicator;
    protected final ViewPager pager;
    /**
     * Null until setAdapter is called, so calling notifyDataSetChanged before then throws a
     * NullPointerException.
     */
    protected StateAdapter adapter;
    protected final List<T> titles = new ArrayList<T>();
    protected final List<Class<? extends Fragment>> classes = new ArrayList<Class<? extends Fragment>>();
    protected final List<FragmentListener<? extends Fragment>> fragmentListeners = new ArrayList<FragmentListener<? extends Fragment>>();

    public SwitchableFragment(TabPageIndicator indicator, ViewPager pager) {
        this.indicator = indicator;
        this.pager = pager;
    }

    public <F extends Fragment> void add(T title, Class<F> fragmentClass, FragmentListener<F> listener) {
        titles.add(title);
        classes.add(fragmentClass);
        fragmentListeners.add(listener);
    }

    public void setAdapter(StateAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
    }

    /**
     * An inner class, because it reads the enclosing lists; it is created through an instance, as
     * in switchable.new StateAdapter(manager).
     */
    public class StateAdapter extends FragmentStatePagerAdapter {

        public StateAdapter(FragmentManager manager) {
            super(manager);
        }

        @SuppressWarnings("unchecked")
        @Override
        public Fragment getItem(int position) {
            try {
                // FragmentStatePagerAdapter calls getItem whenever a page needs a fragment,
                // including again after a destroyed page comes back. A position's listener can
                // therefore run more than once, with a new fragment each time. The class needs a
                // no-argument constructor.
                Fragment fragment = classes.get(position).newInstance();
                ((FragmentListener<Fragment>) fragmentListeners.get(position)).onCreate(fragment);
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public int getCount() {
            // The page count follows titles; add grows all three lists together.
            return titles.size();
        }

        public T getTitle(int position) {
            return titles.get(position);
        }
    }
}
