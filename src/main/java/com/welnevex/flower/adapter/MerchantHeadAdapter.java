/*
 * Adapts a list of Merchant objects to round avatar cells and draws the selected position larger
 * than the rest. The constructor sets the large size to a third of the screen's width and height
 * and the small size to half of that. setSelectItem refreshes only when the position actually
 * changes. getView reuses cells through a ViewHolder tag and starts an ImageLoader request for
 * each merchant's avatar URL.
 */
package com.welnevex.flower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.welnevex.flower.activity.R;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Merchant;
import com.welnevex.flower.util.ScreenUI;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MerchantHeadAdapter extends BaseAdapter {
    private Context context;

    private List<Merchant> list;

    int widthMax;
    int heightMax;
    int widthMin;
    int heightMin;

    /**
     * Starts at 0, so the first merchant is large until setSelectItem is called.
     */
    private int selectItem;


    public MerchantHeadAdapter(Context context, List<Merchant> list) {
        this.context = context;
        this.list = list;

        // For example, a 1080 by 1920 screen gives 356 by 633 for the selected cell and 178 by 316
        // for the others; each cast drops the fraction.
        widthMax = (int) (ScreenUI.getScreenWidth(context) * 0.33);
        heightMax = (int) (ScreenUI.getScreenHeight(context) * 0.33);
        widthMin = (int) (widthMax * 0.5);
        heightMin = (int) (heightMax * 0.5);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setSelectItem(int selectItem) {
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int i, View reuseableView, ViewGroup viewGroup) {
        Merchant merchant = list.get(i);
        ViewHolder holder=null;
        if (reuseableView == null) {
            holder   =new ViewHolder();
            reuseableView = LayoutInflater.from(context).inflate(R.layout.list_merchant_item, null);
            holder.imageView=(CircleImageView) reuseableView.findViewById(R.id.merchant_head_img);
            reuseableView.setTag(holder);
        } else {
            holder =(ViewHolder)reuseableView.getTag();
        }

        // Sizes are set on every bind, because a reused cell may have been the selected one
        // before.
        if (selectItem == i) {
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(widthMax, heightMax));
        } else {
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(widthMin, heightMin));
        }

        // Each bind starts a new load for this merchant's id, so a reused cell is pointed at the
        // current merchant's avatar.
        ImageLoader.getInstance().displayImage(API.URL.MerchantAvatar(merchant.getId() + ""),
                holder.imageView, Data.imageOptions);

        return reuseableView;

    }
    class ViewHolder{
        CircleImageView imageView;
    }
}
