/*
 * Collects the old, new and repeated password and checks them in turn, showing a toast for the
 * first rule that fails; the top bar offers only a back control that closes the screen.
 */
package com.welnevex.flower.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.welnevex.core.BaseActivity;
import com.welnevex.core.BindLayout;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.flower.util.CommonToast;

@BindLayout(R.layout.activity_changed_pwd)
public class ChangedPwdActivity extends BaseActivity{

    @InjectView(R.id.change_again_pwd_edt)
    protected EditText againPwd;
    @InjectView(R.id.change_new_pwd_edt)
    protected EditText newPwd;
    @InjectView(R.id.change_old_pwd_edt)
    protected EditText oldPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTopBar();

        // The right part is hidden, so the left back arrow is the only top-bar control.
        mTopBar.setLeftIsVisibility(true, false, true)
                .setCenterIsVisibility(true, true, false)
                .setRightIsVisibility(false)
                .setCenterTxt(getString(R.string.changedPwd))
                .setLeftImage(R.drawable.back);
    }

    @OnClick(R.id.top_bar_left_area_layout)
    public void back(){
        finish();
    }

    /**
     * The checks stop at the first failure and run in this order: old present, new present, new
     * fits the password rule, repeat present, repeat equal to new. An empty repeat is therefore
     * reported before a mismatch.
     */
    @OnClick(R.id.chang_pwd_but)
    public void changePwd() {
        // hasText is negated here, so the toast appears when it returns false.
        if (!BaseCheck.hasText(oldPwd)) {
            CommonToast.show(getApplicationContext(), R.string.oldPwdAlert, Toast.LENGTH_SHORT);
        } else if (!BaseCheck.hasText(newPwd)) {
            CommonToast.show(getApplicationContext(), R.string.newPwdAlert, Toast.LENGTH_SHORT);
        } else if (!BaseCheck.pwdRegular(newPwd)) {
            CommonToast.show(getApplicationContext(), R.string.rightPwd, Toast.LENGTH_SHORT);
        } else if (!BaseCheck.hasText(againPwd)) {
            CommonToast.show(getApplicationContext(), R.string.passwordAgainNull, Toast.LENGTH_SHORT);
        }else if (!BaseCheck.conformCheck(newPwd,againPwd)) {
            CommonToast.show(getApplicationContext(), R.string.conform, Toast.LENGTH_SHORT);
        }
    }
}
