/*
 * Member screen that switches between a logged-out prompt and the member's name, sex icon and
 * order shortcuts, based on the user carried by the last login event. onCreate configures the top
 * bar and draws the logged-out state, since user starts as null. While the listener is registered
 * between onStart and onStop, onEvent stores the event's user and redraws through setup. Entries
 * that need a user go through ifLogoutGoToLogin, which sends a logged-out member to the login
 * screen instead, and back navigation always leads to the index screen.
 */
package com.welnevex.flower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.R;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.models.User;

@BindLayout(R.layout.activity_member)
public class MemberActivity extends BaseActivity {

    @InjectView(R.id.member_un_login_layout) protected LinearLayout mUnLoginLayout;

    @InjectView(R.id.member_sex_img) protected ImageView mSexImage;

    @InjectView(R.id.all_order_tip) protected TextView mOrdersTip;

    @InjectView(R.id.member_name_txt) protected TextView mMemberName;

    @InjectView(R.id.member_login_order_layout) protected LinearLayout mOrderStatusList;

    @InjectView(R.id.member_information) protected LinearLayout mMemberInformation;

    /**
     * Null until a login event arrives; every login check in this class reads this field.
     */
    private User user = null;

    @OnClick(R.id.top_bar_left_area_layout) public void back() {
        this.redirectTo(IndexActivity.class, false);
    }

    /**
     * Routing the system back key through back makes it open the index screen instead of just
     * closing this one.
     */
    @Override
    public void onBackPressed() {
        this.back();
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.registerEventListener(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Contacts are reloaded on each resume only once a user is known, so a logged-out visit
        // triggers no load.
        if (this.user != null) {
            Data.ContactsLoadedEvent.load();
        }
    }

    @Override
    protected void onStop() {
        this.unregisterEventListener();
        super.onStop();
    }

    public void onEvent(Data.UserLoginEvent event) {
        // The event's user may be null, in which case setup shows the logged-out layout again.
        this.user = event.user;

	    this.setup();
    }

    public void setFemale() {
        this.mSexImage.setImageResource(R.drawable.femal);
    }

    public void setMale() {
        this.mSexImage.setImageResource(R.drawable.male);
    }

    public void setUserInformation() {
        // Nothing changes when user is null, so the name and icon keep whatever they showed
        // before.
        if (this.user != null) {
            this.mMemberName.setText(this.user.getNick_name());
            if (this.user.isMan()) {
                this.setMale();
            } else {
                this.setFemale();
            }
        }
    }

    public void setup() {
        // Both branches set all four toggled views, so calling setup again after the user changes
        // fully replaces the previous state; the logged-in branch also fills in the name and sex
        // icon.
        if (this.user == null) {
            // 显示未登录界面
            this.mMemberInformation.setVisibility(View.GONE);
            this.mUnLoginLayout.setVisibility(View.VISIBLE);
            this.mOrderStatusList.setVisibility(View.GONE);
            this.mOrdersTip.setVisibility(View.GONE);
        } else {
            this.mMemberInformation.setVisibility(View.VISIBLE);
            this.mUnLoginLayout.setVisibility(View.GONE);
            this.mOrderStatusList.setVisibility(View.VISIBLE);

            this.setUserInformation();

            this.mOrdersTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true after starting the login screen when no user is known, so callers continue only
     * on false.
     */
    public boolean ifLogoutGoToLogin() {
        if (this.user == null) {
            this.redirectTo(LoginActivity.class);
            return true;
        }

        return false;
    }

    @OnClick(R.id.member_un_login_layout) public void onLoginClick() {
        this.redirectTo(LoginActivity.class, false);
    }

    /** 全部订单 */
    @OnClick(R.id.member_my_order_layout) public void onAllOrder() {
        if (!this.ifLogoutGoToLogin()) {
            final Intent intent = new Intent(this, OrderActivity.class);
            // The flag extra carries the order-status label that OrderActivity is opened with;
            // each order entry below passes a different label.
            intent.putExtra("flag", "全部");
            this.startActivity(intent);
        }
    }

    @OnClick(R.id.member_order_wait_pay_layout) public void onWaitPay() {
        final Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("flag", "待付款");
        this.startActivity(intent);
    }

    @OnClick(R.id.member_order_send_wait_layout) public void onSendWait() {
        final Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("flag", "待配送");
        this.startActivity(intent);
    }

    @OnClick(R.id.member_order_send_finish_layout) public void onSendFinish() {
        final Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("flag", "已送达");
        this.startActivity(intent);
    }

    @OnClick(R.id.member_order_refund_layout) public void onRefundOrder() {
        final Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("flag", "退款");
        this.startActivity(intent);
    }

    @OnClick(R.id.member_order_failure_layout) public void onFailureOrder() {
        final Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("flag", "已失效");
        this.startActivity(intent);
    }

    /** 我的现金券 */
    @OnClick(R.id.member_my_cash_layout) public void onMyCash() {
        if (!this.ifLogoutGoToLogin()) {
            this.redirectTo(CashActivity.class, false);
        }
    }

    /** 常用联系人 */
    @OnClick(R.id.member_usual_contact_layout) public void onUsualContact() {
        if (!this.ifLogoutGoToLogin()) {
            this.redirectTo(UsualActivity.class, false);
        }
    }

    @OnClick(R.id.member_setting_layout) public void onClickSetting() {
        this.redirectTo(SettingActivity.class, false);
    }

    @OnClick(R.id.member_feed_back_layout) public void onFeedBack() {
        // Logged-out members go to login and logged-in ones to feedback; the check is inlined here
        // rather than done by calling ifLogoutGoToLogin.
        if (this.user == null) {
            this.redirectTo(LoginActivity.class, false);
        } else {
            this.redirectTo(FeedBackActivity.class, false);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setupTopBar();
        this.mTopBar.setLeftIsVisibility(true, false, true)
                    .setCenterIsVisibility(true, true, false)
                    .setRightIsVisibility(false)
                    .setCenterTxt(this.getString(R.string.my))
                    .setLeftImage(R.drawable.back);

	    // user is still null at this point, because events are only received after onStart, so the
	    // first drawing is the logged-out layout until a login event updates it.
	    this.setup();

    }

    @OnClick(R.id.member_edit_txt)
    public void memberEdit() {
        if (!this.ifLogoutGoToLogin()) {
            this.redirectTo(PersonalDataActivity.class, false);
        }
    }
}
