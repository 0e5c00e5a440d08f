/*
 * Drives the account screens end to end against the server run by Host. Each form check is read
 * back as the toast it raises, and logins and registrations are confirmed on Data.UserLoginEvent.
 * SMS codes are read from the server to type them, counted in the SMS log, and followed through
 * the countdown label, whose static codeTime is set by reflection to reach its last second.
 */
package com.welnevex.flower;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.welnevex.flower.activity.FindPasswordActivity;
import com.welnevex.flower.activity.LoginActivity;
import com.welnevex.flower.activity.MemberActivity;
import com.welnevex.flower.activity.ProtocolActivity;
import com.welnevex.flower.activity.RegisterActivity;
import com.welnevex.flower.data.Data;
import com.welnevex.flower.util.BaseCheck;
import com.welnevex.stubs.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, forgot password; the checks and the SMS countdown. */
public class AccountTest extends AppTest {

    /**
     * Resets the toast record first, so the wait ends on a toast raised by this tap and not on one
     * left from before.
     */
    static String click(Activity activity, int id) throws Exception {
        ShadowToast.reset();
        tap(activity, id);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Compares the whole label, so "59 秒" and "59秒" differ; the register screen puts a space
     * before the unit and the forgot screen does not.
     */
    static void waitForText(final TextView view, final String text) throws Exception {
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getText().toString().equals(text);
            }
        });
    }

    /** The SMS codes the shop server has sent to the mobile. */
    static long smsSent(String mobile) throws Exception {
        // The log path comes from the shop.sms.log system property, with target/sms.log as the
        // default; a missing file counts as no SMS sent.
        Path log = Paths.get(System.getProperty("shop.sms.log", "target/sms.log"));
        if (!Files.exists(log)) {
            return 0;
        }
        try (Stream<String> lines = Files.lines(log)) {
            // The trailing space in the prefix keeps a 10-digit number from matching: "SMS
            // 1380000000 " does not match a line for 13800000000, where a 0 follows instead of the
            // space.
            return lines.filter(line -> line.startsWith("SMS " + mobile + " ")).count();
        }
    }

    /**
     * Puts a running countdown of the screen at its last second: its thread then posts one tick and
     * one reset, not a flood of resets, and the label is back.
     */
    static void lastSecondPostsOneReset(Class<?> screen, TextView label, String idleText) throws Exception {
        // codeTime is static, so it is set and read with null as the target; setting it to 1 makes
        // the running countdown's next tick its last.
        Field time = screen.getDeclaredField("codeTime");
        time.setAccessible(true);
        time.set(null, 1);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Sleeps in 10 ms steps, for at most ten seconds, until the countdown thread posts to the
        // main looper; the extra 200 ms lets further posts pile up, so a flood would show.
        for (long end = System.currentTimeMillis() + 10000; main.isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        int tasks = 0;
        // Runs the queued tasks one at a time, capped at 100 so posting that never ends cannot
        // hang the test; under 10 tasks means one tick and one reset, and codeTime back at 60
        // shows the reset ran.
        for (; !main.isIdle() && tasks < 100; tasks++) {
            main.runOneTask();
        }
        assertTrue(tasks + " tasks", tasks < 10);
        assertEquals(idleText, label.getText().toString());
        assertEquals(60, time.get(null));
    }

    static String submit(Activity activity, int field, String text, int button) throws Exception {
        type(activity, field, text);
        return click(activity, button);
    }

    /** The login screen a guest opens from the member center. */
    static LoginActivity guestLogin() throws Exception {
        // Waits until the app's start has decided the login state, so the member center opens as a
        // guest and shows its un-login row.
        Host.waitFor(AppStartTest.LOGIN_ANSWERED);
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        tap(member, R.id.member_un_login_layout);
        return open(member, LoginActivity.class).get();
    }

    @Test
    public void loginChecksItsFieldsAndShowsTheServersMessage() throws Exception {
        LoginActivity login = guestLogin();
        // The checks run in a fixed order, one toast per tap: an empty mobile, then a 10-digit
        // one, then no password. The seed mobile with a wrong password then reaches the server,
        // whose refusal is shown, and nobody is logged in.
        assertEquals("请输入手机号码", click(login, R.id.login_submit_btn));
        type(login, R.id.login_mobile_edt, "1380000000");
        assertEquals("请输入正确的手机号码", click(login, R.id.login_submit_btn));
        type(login, R.id.login_mobile_edt, "13800000000");
        assertEquals("请输入密码", click(login, R.id.login_submit_btn));
        type(login, R.id.login_password_edt, "000000");
        assertEquals("密码错误", click(login, R.id.login_submit_btn));
        assertNull(Data.UserLoginEvent.GetInstance().user);
        assertNull(shadowOf(login).getNextStartedActivity());
        tap(login, R.id.login_agree_protocol_layout);
        next(login, ProtocolActivity.class);
    }

    @Test
    public void registerBySmsCodeLogsInAndOpensTheMemberCenter() throws Exception {
        LoginActivity login = guestLogin();
        tap(login, R.id.login_register_btn);
        ActivityController<RegisterActivity> screen = open(login, RegisterActivity.class);
        RegisterActivity register = screen.get();
        type(register, R.id.register_mobile_edt, "13911112222");
        tap(register, R.id.register_getCode_txt);
        // The label reaching 59 shows that the code request went through and the countdown
        // started; only then is the server's last code read.
        waitForText((TextView) register.findViewById(R.id.register_getCode_txt), "59 秒");
        type(register, R.id.register_code_edt, Host.server.lastCode("13911112222"));
        type(register, R.id.register_password_edt, "abc123");
        type(register, R.id.register_password_again_edt, "abc123");
        tap(register, R.id.register_submit_btn);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Data.UserLoginEvent.GetInstance().user != null;
            }
        });
        assertEquals("13911112222", Data.UserLoginEvent.GetInstance().user.getMobile());
        // The latest dialog is the progress dialog shown while registering; it must already be
        // closed once the login event has a user.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse("the progress closes with the login", progress.isShowing());
        MemberActivity member = open(register, MemberActivity.class).get();
        assertEquals("13911112222", text(member, R.id.member_name_txt));
        // Registering both starts the member center and finishes the register screen. The
        // controller is then taken through pause, stop and destroy, and the looper is run, so the
        // teardown work is done before the next test.
        assertTrue(register.isFinishing());
        screen.pause().stop().destroy();
        idle();
    }

    @Test
    public void forgottenPasswordIsSetByCodeAndLogsIn() throws Exception {
        LoginActivity login = guestLogin();
        tap(login, R.id.login_forget_password_txt);
        ActivityController<FindPasswordActivity> forgot = open(login, FindPasswordActivity.class);
        FindPasswordActivity find = forgot.get();
        type(find, R.id.forget_mobile_edit, "13800000000");
        TextView label = (TextView) find.findViewById(R.id.forget_getCode_txt);
        long sent = smsSent("13800000000");
        // tap runs the looper after each click, so the debounce is already reset and the second
        // tap reaches the screen; the screen itself must refuse a second code while counting,
        // leaving the log one SMS higher.
        tap(find, R.id.forget_getCode_txt);
        tap(find, R.id.forget_getCode_txt);
        waitForText(label, "59秒");
        assertEquals("one code for two quick taps", sent + 1, smsSent("13800000000"));
        lastSecondPostsOneReset(FindPasswordActivity.class, label, "获取验证码");
        type(find, R.id.forget_code_edit, Host.server.lastCode("13800000000"));
        type(find, R.id.forget_newPassword_edit, "new456");
        // The save answers with a toast to log in again. Back closes the screen, and the login
        // screen must then accept the new password and start the member center.
        assertEquals("密码已重置，请重新登录", click(find, R.id.forget_savePassword_but));
        tap(find, R.id.top_bar_left_area_layout);
        forgot.pause().stop().destroy();
        idle();
        type(login, R.id.login_mobile_edt, "13800000000");
        type(login, R.id.login_password_edt, "new456");
        tap(login, R.id.login_submit_btn);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Data.UserLoginEvent.GetInstance().user != null;
            }
        });
        next(login, MemberActivity.class);
    }

    @Test
    public void registerAndForgotCheckInOrderAndShowTheServersRefusal() throws Exception {
        LoginActivity login = guestLogin();
        tap(login, R.id.login_forget_password_txt);
        FindPasswordActivity find = open(login, FindPasswordActivity.class).get();
        tap(login, R.id.login_register_btn);
        RegisterActivity register = open(login, RegisterActivity.class).get();
        int go = R.id.register_submit_btn;
        // Each submit fills one more field and taps again, so each toast names the first check
        // still failing: the mobile, the code, a 5-character password, the missing repeat, and a
        // repeat that differs. With the form valid, the server refuses the made-up code, and a
        // registered mobile is refused even with that wrong code.
        assertEquals("请输入手机号码", click(register, go));
        assertEquals("请输入正确的手机号码", submit(register, R.id.register_mobile_edt, "1380000000", go));
        assertEquals("请输入验证码", submit(register, R.id.register_mobile_edt, "13911113333", go));
        assertEquals("请输入密码", submit(register, R.id.register_code_edt, "123456", go));
        assertEquals("密码须为6-22位字母、数字或符号", submit(register, R.id.register_password_edt, "abc12", go));
        assertEquals("请再次输入密码", submit(register, R.id.register_password_edt, "abc123", go));
        assertEquals("两次输入的密码不一致", submit(register, R.id.register_password_again_edt, "abc124", go));
        assertEquals("验证码错误", submit(register, R.id.register_password_again_edt, "abc123", go));
        assertEquals("该手机号已注册", submit(register, R.id.register_mobile_edt, "13800000000", go));

        go = R.id.forget_savePassword_but;
        assertEquals("请输入手机号码", click(find, go));
        // On the forgot screen, 23800000000 fails the pattern despite its 11 digits. Both a
        // missing password and one with a space give the same length hint, and an unregistered
        // mobile is refused before the code is checked.
        assertEquals("请输入正确的手机号码", submit(find, R.id.forget_mobile_edit, "23800000000", go));
        assertEquals("请输入验证码", submit(find, R.id.forget_mobile_edit, "13911113333", go));
        assertEquals("请输入6-22位新密码", submit(find, R.id.forget_code_edit, "123456", go));
        assertEquals("请输入6-22位新密码", submit(find, R.id.forget_newPassword_edit, "abc 123", go));
        assertEquals("该手机号未注册", submit(find, R.id.forget_newPassword_edit, "abc123", go));
        assertEquals("验证码错误", submit(find, R.id.forget_mobile_edit, "13800000000", go));
    }

    @Test
    public void mobileAndPasswordPatterns() {
        // The accepted prefixes here are 13, 14, 15, 17 and 18; the refused cases are 12 and 16,
        // 10 and 12 digits, a country code, and a letter.
        for (String mobile : new String[] {"13800000000", "14712345678", "15012345678", "17012345678", "18912345678"}) {
            assertTrue(mobile, BaseCheck.mobileRegular(mobile));
        }
        for (String mobile : new String[] {"12800000000", "16612345678", "1380000000", "138000000000", "+8613800000000", "1380000000a"}) {
            assertFalse(mobile, BaseCheck.mobileRegular(mobile));
        }
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        field.setText("138 0000 0000");
        assertTrue(BaseCheck.mobileRegular(field));
        // The passwords that pass are 6 to 22 letters, digits or listed symbols, with outer spaces
        // allowed; an inner space, a hyphen, Chinese characters and lengths 5 and 23 fail.
        for (String password : new String[] {"123456", " abc123 ", "a@b!#$%^&*.~", "abcdefghij0123456789AB"}) {
            field.setText(password);
            assertTrue(password, BaseCheck.pwdRegular(field));
        }
        for (String password : new String[] {"12345", "abcdefghij0123456789ABC", "abc 123", "abc-123", "密码abc123"}) {
            field.setText(password);
            assertFalse(password, BaseCheck.pwdRegular(field));
        }
    }

    @Test
    public void smsCountdownBlocksNewCodesUntilItIsReset() throws Exception {
        LoginActivity login = guestLogin();
        tap(login, R.id.login_register_btn);
        ActivityController<RegisterActivity> screen = open(login, RegisterActivity.class);
        RegisterActivity register = screen.get();
        TextView label = (TextView) register.findViewById(R.id.register_getCode_txt);
        assertEquals("请输入手机号码", click(register, R.id.register_getCode_txt));
        assertEquals("请输入正确的手机号码", submit(register, R.id.register_mobile_edt, "1391111", R.id.register_getCode_txt));
        type(register, R.id.register_mobile_edt, "13911114444");
        tap(register, R.id.register_getCode_txt);
        waitForText(label, "59 秒");
        String first = Host.server.lastCode("13911114444");
        // A tap while counting must not change the server's last code; the label reaching 58 shows
        // that a second passed in between.
        tap(register, R.id.register_getCode_txt);
        waitForText(label, "58 秒");
        assertEquals("no second code while counting", first, Host.server.lastCode("13911114444"));

        // Leaving the screen resets the countdown; no late tick follows.
        screen.pause();
        idle();
        assertEquals("获取验证码", label.getText().toString());
        Thread.sleep(1100);
        idle();
        assertEquals("获取验证码", label.getText().toString());
        screen.resume();
        tap(register, R.id.register_getCode_txt);
        waitForText(label, "59 秒");
        assertNotEquals(first, Host.server.lastCode("13911114444"));

        // The last second resets it too.
        lastSecondPostsOneReset(RegisterActivity.class, label, "获取验证码");
    }
}
