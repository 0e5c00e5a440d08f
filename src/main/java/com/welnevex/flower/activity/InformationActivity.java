/*
 * Order form for a chosen flower. It collects the recipient's name, mobile and address, a delivery
 * time, a wish and the sender's mobile, then creates the order on the server and opens shop
 * selection. The flower id and base price come from the launching intent, and the city is read
 * from SceneActivity.scene_city in onStart. Past contacts arrive through Data events, are filtered
 * to that city and shown in a horizontal list whose taps fill the recipient fields; contacts, time
 * and address can also come back from other screens through onActivityResult. toSelectShop
 * validates with OrderCheck before building the request with getOrder.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.core.ListViewAdapter;
import com.welnevex.flower.R;
import com.welnevex.flower.adapter.HistoryContactAdapter;
import com.welnevex.flower.data.API;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.dialog.CodeDialog;
import com.welnevex.flower.models.Contact;
import com.welnevex.flower.models.Order;
import com.welnevex.flower.models.User;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.flower.util.CommonToast;
import com.welnevex.flower.views.HorizontalListView;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Calendar;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@BindLayout(R.layout.activity_information)
public class InformationActivity extends BaseActivity {

    @InjectView(R.id.info_city)
    protected TextView infoCity;
    @InjectView(R.id.info_address)
    protected TextView infoAddress;
    @InjectView(R.id.info_history_list)
    protected HorizontalListView historyList;
    @InjectView(R.id.info_date_time_txt)
    protected TextView dateTimeTxt;
    @InjectView(R.id.info_mobile_edt)
    protected EditText infoMobile;
    @InjectView(R.id.info_from_mobile)
    protected EditText from_mobile;
    @InjectView(R.id.info_name_edt)
    protected EditText infoName;
    @InjectView(R.id.info_wish_edt)
    protected EditText infoWish;
    @InjectView(R.id.info_price_txt)
    protected TextView infoPrice;
    /**
     * Set by onEvent(UserLoginEvent). While it is null, toSelectShop opens the code dialog instead
     * of creating an order.
     */
    protected User user;

    /**
     * Created once in fillerAdapter and shared by the history list and the contacts event handler.
     */
    private ListViewAdapter<Contact> contactAdapter;
    /** The price of the delivery day picked in the calendar; null until one comes back. */
    private String datePrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();
        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false)
                .setCenterTxt(getString(R.string.information))
                .setLeftImage(R.drawable.back);
        // Base price from the prices extra; a delivery-day price from onActivityResult can replace
        // it.
        infoPrice.setText("￥" + getFlowerPrices());
        fillerAdapter();
        // The loaded contacts are handled in onEvent(Data.ContactsLoadedEvent).
        Data.ContactsLoadedEvent.load();
    }

    private String getFlowerId() {
        return getIntent().getStringExtra("flower");
    }

    private String getFlowerPrices() {
        return getIntent().getStringExtra("prices");
    }

    private void fillerAdapter() {
        // The guard keeps the select listener from being added more than once.
        if (contactAdapter == null) {
            contactAdapter = new ListViewAdapter<Contact>(HistoryContactAdapter.HistoryContactViewItem.class, this);

            contactAdapter.addListener("select", new ListViewAdapter.EventCallback() {
                @Override
                public void onFired(Object... data) {
                    int count = contactAdapter.getCount();
                    if (data.length > 0) {
                        Contact contact = (Contact) data[0];
                        // Tapping the contact that is already selected clears every selection and
                        // blanks the name, mobile and address fields.
                        if (contact.isAction()) {
                            for (int i = 0; i < count; i++) {
                                contactAdapter.getItem(i).setAction(false);
                            }
                            infoAddress.setText("");
                            infoName.setText("");
                            infoMobile.setText("");
                            contactAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Otherwise the selection moves to the tapped contact. Example: with three
                        // contacts and the second selected, tapping the third leaves only the
                        // third selected and fills the fields from it.
                        for (int i = 0; i < count; i++) {
                            contactAdapter.getItem(i).setAction(false);
                        }
                        contact.setAction(true);

                        infoAddress.setText(contact.getAddress());
                        infoName.setText(contact.getName());
                        infoMobile.setText(contact.getMobile());
                        contactAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        historyList.setAdapter(contactAdapter);
    }

    public void onEvent(Data.UserLoginEvent event) {
        this.user = event.user;
        setup();
    }

    public int getCityId() {
        // Resolves the city by the name shown in infoCity; it is called once per contact while
        // filtering.
        return Data.CitesLoadedEvent.GetCityByName(getCity()).getId();
    }

    public void onEvent(Data.ContactsLoadedEvent event) {
        // Cleared first so repeated events do not pile up. With no logged-in user, the list stays
        // empty.
        contactAdapter.clear();
        if (Data.UserLoginEvent.GetInstance().user != null) {
            for (Contact contact : event.contacts) {
                // 给当前城市的联系人赋值
                if (contact.getArea_id() == getCityId()) {
                    contactAdapter.add(contact);
                }
            }
            if (contactAdapter.getCount() > 0)
                contactAdapter.notifyDataSetChanged();
        } else
            contactAdapter.notifyDataSetChanged();

    }

    private void setup() {
        if (user != null) {
            from_mobile.setText(user.getMobile());
        }
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back() {
        finish();
    }

    @OnClick(R.id.select_shopButton)
    public void toSelectShop(final Button button) {
        // When a field fails validation, neither the dialog nor the request happens.
        if (OrderCheck()) {
            if (user == null) {
                // Without a logged-in user, the code dialog opens with the sender mobile typed in
                // the form.
                CodeDialog dialog = new CodeDialog(InformationActivity.this, R.style.GetCodeDialog, getFromMobile());
                dialog.show();
            } else {
                // The button is disabled for the whole request and re-enabled on both success and
                // failure, so a repeat tap cannot send a second order meanwhile.
                button.setEnabled(false);
                API.Config.GetService().createOrder(getOrder(), AnalyticsConfig.getChannel(this), new Callback<Order>() {
                    @Override
                    public void success(Order order, Response response) {
                        button.setEnabled(true);
                        Intent toSelectShopIntent = new Intent(InformationActivity.this, SelectShopActivity.class);
                        // SelectShopActivity receives the created order's id.
                        toSelectShopIntent.putExtra("order_id", order.getId());
                        startActivity(toSelectShopIntent);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        button.setEnabled(true);
                        CommonToast.show(retrofitError.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Request codes 11, 12 and 14 tell the results apart in onActivityResult.
     */
    private static final int SELECT_DATETIME = 11;

    @OnClick(R.id.setTimeRelativeLayout)
    public void toSetTime() {
        Intent intent = new Intent(this, CalendarActivity.class);
        intent.putExtra("flowerId", getFlowerId());
        // The extra named areaId carries the city name text from getCity, not an id.
        intent.putExtra("areaId", getCity());
        startActivityForResult(intent, SELECT_DATETIME);
    }

    private static final int IMPORT_CONTACT_FLAG = 12;

    @OnClick(R.id.info_import_contact_img)
    public void importContact() {
        Intent intent = new Intent(this, ContactListActivity.class);
        startActivityForResult(intent, IMPORT_CONTACT_FLAG);
    }

    private static final int SEARCH_ADDRESS_FLAG = 14;

    @OnClick(R.id.info_address)
    public void searchAddress() {
        Intent intent = new Intent(this, SearchAddressActivity.class);
        // Passes the displayed city name as add_city.
        intent.putExtra("add_city", infoCity.getText().toString());
        startActivityForResult(intent, SEARCH_ADDRESS_FLAG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read on every start; this text also drives getCityId and the area id in getOrder.
        infoCity.setText(SceneActivity.scene_city);
        // Paired with the unregister call in onStop, so events are handled only while the screen
        // is started.
        registerEventListener(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterEventListener();
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMPORT_CONTACT_FLAG:

                    String name = (String) data.getSerializableExtra("name");
                    String mobile = (String) data.getSerializableExtra("mobile");
                    // Removes every "+86" and every hyphen, for example "+86-12-34" becomes
                    // "1234"; spaces are kept.
                    mobile = mobile.replaceAll("\\+86", "").replaceAll("-", "");
                    infoName.setText(name);
                    infoMobile.setText(mobile);
                    break;
                case SELECT_DATETIME:
                    int isToday = (Integer) data.getSerializableExtra("isToday");
                    Date date = (Date) data.getSerializableExtra("date");
                    String timeFlag = (String) data.getSerializableExtra("time");
                    String price = (String) data.getSerializableExtra("price");
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    String month;
                    // Calendar.MONTH is zero-based, so values 0 to 8 are padded: 2 gives "03" and
                    // 9 gives "10". The day of month is appended unpadded, so 5 stays "5".
                    if (cal.get(Calendar.MONTH) < 9) {
                        month = "0" + (cal.get(Calendar.MONTH) + 1);
                    } else {
                        month = (cal.get(Calendar.MONTH) + 1) + "";
                    }
                    String day = cal.get(Calendar.YEAR) + "-" + month + "-" + cal.get(Calendar.DATE);
                    // isToday values 1, 2 and 3 pick a relative-day label; any other value shows
                    // the formatted date. The time flag follows after a space.
                    if (isToday == 1) {
                        dateTimeTxt.setText("今天" + " " + timeFlag);
                    } else if (2 == isToday) {
                        dateTimeTxt.setText("明天" + " " + timeFlag);
                    } else if (3 == isToday) {
                        dateTimeTxt.setText("后天" + " " + timeFlag);
                    } else {
                        dateTimeTxt.setText(day + " " + timeFlag);
                    }
                    // Stored for getOrder. A null price falls back to the intent's price, both on
                    // screen and in the order.
                    datePrice = price;
                    infoPrice.setText("￥" + (price == null ? getFlowerPrices() : price));
                    break;
                case SEARCH_ADDRESS_FLAG:
                    // The address field takes the result's address extra.
                    infoAddress.setText(data.getStringExtra("address"));
                    break;
            }
        }
    }

    /**
     * Checks fields in display order. The first failing one gets a toast and a shake, and later
     * fields are not checked. A false BaseCheck.hasText result triggers that field's alert.
     * Returns true only when every check passes.
     */
    private boolean OrderCheck() {
        // Stays false unless every branch above is passed and the final else runs.
        boolean flag = false;
        if (!BaseCheck.hasText(infoName)) {
            CommonToast.show(getApplicationContext(), getString(R.string.nameAlert), Toast.LENGTH_SHORT);
            BaseCheck.edt_shake(this, infoName);
        } else if (!BaseCheck.hasText(infoMobile)) {
            CommonToast.show(getApplicationContext(), getString(R.string.mobileAlert), Toast.LENGTH_SHORT);
            BaseCheck.edt_shake(this, infoMobile);
        } else if (!BaseCheck.mobileRegular(infoMobile)) {
            CommonToast.show(getApplicationContext(), getString(R.string.rightMobile), Toast.LENGTH_SHORT);
            BaseCheck.edt_shake(this, infoMobile);
        } else if (!BaseCheck.hasText(infoAddress)) {
            CommonToast.show(getApplicationContext(), R.string.addressAlert, Toast.LENGTH_SHORT);
            BaseCheck.edt_shake(this, infoAddress);
        } else if (!BaseCheck.hasText(dateTimeTxt)) {
            CommonToast.show(getApplicationContext(), R.string.timeAlert, Toast.LENGTH_SHORT);
            BaseCheck.edt_shake(this, dateTimeTxt);
        } else if (!BaseCheck.hasText(infoAddress)) {
            CommonToast.show(getApplicationContext(), R.string.addressAlert, Toast.LENGTH_SHORT);
            BaseCheck.edt_shake(this, infoAddress);
        } else if (!BaseCheck.hasText(from_mobile)) {
            CommonToast.show(getApplicationContext(), R.string.fromAlert, Toast.LENGTH_SHORT);
            BaseCheck.edt_shake(this, from_mobile);
        } else if (!BaseCheck.mobileRegular(from_mobile)) {
            CommonToast.show(getApplicationContext(), R.string.login_mobile_hint, Toast.LENGTH_SHORT);
            BaseCheck.edt_shake(this, from_mobile);
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * Each getter trims the current view text, so surrounding whitespace never reaches the order.
     */
    public String getName() {
        return infoName.getText().toString().trim();
    }

    public String getMobile() {
        return infoMobile.getText().toString().trim();
    }

    public String getCity() {
        return infoCity.getText().toString().trim();
    }

    public String getAddress() {
        return infoAddress.getText().toString().trim();
    }

    public String getTime() {
        return dateTimeTxt.getText().toString().trim();
    }

    public String getWish() {
        return infoWish.getText().toString().trim();
    }

    public String getFromMobile() {
        return from_mobile.getText().toString().trim();
    }

    /**
     * Built from whatever the views hold when called. deliveryDate is the displayed label text,
     * such as a relative-day label plus time flag, not the Date object.
     */
    public Order getOrder() {
        Order order = new Order();
        order.setWord(getWish());
        order.setFlower_id(getFlowerId());
        order.setConsignee_name(getName());
        order.setConsignee_mobile(getMobile());
        order.setConsignee_address(getAddress());
        order.setMember_mobile(getFromMobile());
        order.setDeliveryDate(getTime());
        // The price shown: the delivery day's, else the launching intent's. Float.parseFloat throws
        // if that is missing or not numeric.
        order.setFlower_price(Float.parseFloat(datePrice == null ? getFlowerPrices() : datePrice));
        // The city id is looked up again from the displayed city name.
        order.setArea_id(Data.CitesLoadedEvent.GetCityByName(getCity()).getId());
        return order;
    }
}
