/*
 * Feeds a FancyCoverFlow with one round merchant avatar for each Merchant in the list it is given.
 * The selected position is sized from the screen at 30% of its width and height, and the other
 * positions get a fixed 200 by 200. setSelectItem and add both call notifyDataSetChanged, so the
 * cover flow rebuilds its items with the new sizes or entries.
 */
package com.welnevex.flower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;
import at.technikum.mti.fancycoverflow.FancyCoverFlowAdapter;

import com.welnevex.flower.activity.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Merchant;
import com.welnevex.flower.util.ScreenUI;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {
    private Context context;

    private List<Merchant> merchantList;

    int width;
    int height;

    /**
     * Defaults to 0, so the first item is drawn large until another one is selected.
     */
    private int selectItem;

    public FancyCoverFlowSampleAdapter(Context context, List<Merchant> merchantList) {
        this.context = context;
        this.merchantList = merchantList;

        // For example, a 1080 by 1920 screen gives a selected cell of 324 by 576; each cast drops
        // any fraction.
        width = (int) (ScreenUI.getScreenWidth(context) * 0.3);
        height = (int) (ScreenUI.getScreenHeight(context) * 0.3);
    }

    @Override
    public int getCount() {
        return this.merchantList.size();
    }

    @Override
    public Object getItem(int i) {
        return this.merchantList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {
        Merchant merchant = merchantList.get(i);
        CircleImageView circleImageView = null;
        // A recycled view is reused only by casting it, so every view handed back must be a
        // CircleImageView made here.
        if (reuseableView == null) {
            circleImageView = new CircleImageView(viewGroup.getContext());
        } else {
            circleImageView = (CircleImageView) reuseableView;
        }

        if (selectItem == i) {
            circleImageView.setLayoutParams(new FancyCoverFlow.LayoutParams(width, height));
        } else {
            circleImageView.setLayoutParams(new FancyCoverFlow.LayoutParams(200, 200));
        }

        // A reused view starts from the placeholder instead of the previous merchant's image,
        // until ImageLoader loads this merchant's avatar URL.
        circleImageView.setImageResource(R.drawable.shop_noheadpic);
        ImageLoader.getInstance().displayImage(API.URL.MerchantAvatar(merchant.getId() + ""),
                circleImageView, Data.imageOptions);

        return circleImageView;

    }


    public void setSelectItem(int selectItem) {
        // Equal values are skipped, which avoids a full refresh for nothing.
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    public void add(List list) {
        // Adds to the same list object passed to the constructor, so the caller's list grows as
        // well.
        this.merchantList.addAll(list);
        notifyDataSetChanged();
    }

}
