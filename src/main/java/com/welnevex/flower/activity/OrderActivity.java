/*
 * Shows the user's orders in six status tabs, each one a fragment that filters a single shared
 * order list. onCreate builds the tabs and calls loadData(), which fetches every order and posts
 * them as an OrderListLoadedEvent. Each listening fragment then keeps only the orders that match
 * its title. Later update and removal events refresh or trim a tab's adapter. Back, from the top
 * bar or the device key, either finishes or redirects, depending on the from_my extra.
 */
package com.welnevex.flower.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseFragment;
import com.welnevex.core.BaseFragmentActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.core.SwitchableFragment;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.views.MyOrderView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_order)
public class OrderActivity extends BaseFragmentActivity {
    @InjectView(R.id.tabs)
    protected TabPageIndicator mIndicator;
    @InjectView(R.id.order_view_paper)
    protected ViewPager viewPaper;
    protected SwitchableFragment<String> mFragments=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true).setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false).setCenterTxt(getString(R.string.my_order)).setLeftImage(R.drawable.back);
        mFragments = new SwitchableFragment<>(mIndicator, viewPaper);
        mFragments.setAdapter(mFragments.new StateAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return getTitle(position);
            }
        });
        // These names set the tab order. The first name makes a fragment show every order; the
        // others are matched against each order's client status.
        String[] allStatus = {"全部", "待付款", "待配送" ,"已送达","退款","已失效"};
        for(final String statusName: allStatus ) {
            // Runs as each fragment is created and hands it its status name. Every loop pass
            // captures its own final statusName, so the third tab gets the third name.
            mFragments.add(statusName,OrderListFragment.class,new SwitchableFragment.FragmentListener<OrderListFragment>() {
                @Override
                public void onCreate(OrderListFragment fragment) {
                    fragment.setTitle(statusName);
                }
            });
        }
        mFragments.notifyDataSetChanged();
        loadData();
        //select the tab named by the "flag" extra, if any
        String flag=getIntent().getStringExtra("flag");
        if(flag!=null&&(!flag.isEmpty())){
            // indexOf uses equals, so the extra must match a name exactly: the third name selects
            // index 2, and an unknown name gives -1 and changes nothing.
            int index=Arrays.asList(allStatus).indexOf(flag);
            if(index>=0)
              this.mIndicator.setCurrentItem(index);
        }
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        // When from_my is true the screen just finishes; the default of false goes to
        // MemberActivity through redirectAndClear.
        if(getIntent().getBooleanExtra("from_my", false) )
          finish();
        else
          redirectAndClear(MemberActivity.class, true);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void loadData() {
        // On success the full list is posted as a sticky event for the tabs to filter. On failure
        // only a toast shows the message, and the tabs keep what they already had.
        API.Config.GetService().orders(new Callback<Order.OrderList>() {
            @Override
            public void success(Order.OrderList orders, Response response) {
                Data.PostStickyEvent(new Data.OrderListLoadedEvent(orders));
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                CommonToast.show(retrofitError.getMessage());
            }
        });

    }

    @BindLayout(R.layout.my_order_list)
    public static class OrderListFragment extends BaseFragment {
        @InjectView(R.id.order_list)
        protected ListView mOrders;
        @InjectView(R.id.no_order)
        protected LinearLayout mNoOrders;
        protected String title;
        protected ListViewAdapter<Order> mAdapter;

        /**
         * Re-filters the list held by OrderListLoadedEvent.GetInstance(), so every listening tab
         * redraws from that list.
         */
        public void onEvent(Data.OrderUpdateEvent u) {
            onEvent(Data.OrderListLoadedEvent.GetInstance());
        }

        public void onEvent(Data.OrderListLoadedEvent list) {
           // Matches client status to title, ignoring case. A tab titled with the second name
           // keeps only orders in that status, while the first tab takes the whole list.
           if(!title.equalsIgnoreCase("全部")) {
                ArrayList<Order> data = new ArrayList<Order>();
               for(Order o: list.list) {
                   if(o.getClientStatus().equalsIgnoreCase(title)) {
                       data.add(o);
                   }
               }
                setData(data);
           } else {
                setData(list.list);
           }
        }

        /**
         * Removes the order from this list when the tab shows all orders
         * or the order's status.
         */
        public void onEvent(Data.OrderRemovedEvent removed){
            if(title.equalsIgnoreCase("全部")){
               mAdapter.remove(removed.order);
               mAdapter.notifyDataSetChanged();
            } else if(title.equalsIgnoreCase(removed.order.getClientStatus()))
            {
               mAdapter.remove(removed.order);
               mAdapter.notifyDataSetChanged();
            }
        }
        @Override
        public void onStart() {
            super.onStart();
            // Events reach the tab only between here and onStop.
            registerEventListener(true);
        }

        @Override
        public void onStop() {
            unregisterEventListener();
            super.onStop();
        }



        /**
         * Creates the adapter on first use and attaches it to the list once, then swaps its
         * contents. An empty list shows mNoOrders and hides mOrders; one or more orders does the
         * reverse.
         */
        public void setData(ArrayList<Order> order) {
            if (mAdapter == null) {
              mAdapter = new ListViewAdapter<>(MyOrderView.class, getContext());
            }
            if (mOrders.getAdapter() == null)
              mOrders.setAdapter(mAdapter);
            mAdapter.clean();
            mAdapter.add(order);
            mAdapter.notifyDataSetInvalidated();

            boolean nullOrder = order.size() == 0;
            mNoOrders.setVisibility(nullOrder ? View.VISIBLE : View.GONE);
            mOrders.setVisibility(nullOrder ? View.GONE : View.VISIBLE);
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
