/*
 * Static form checks and feedback for input fields: regex tests for a mobile number and a
 * password, checks for empty fields and for two fields matching, and a shake animation loaded from
 * R.anim.edt_shake. The checks only return booleans, so callers decide when to shake a field or
 * show a message.
 */
package com.welnevex.flower.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.welnevex.flower.activity.R;

public class BaseCheck {

    /**
     * Matches exactly 11 digits that begin with 13, 14, 15, 17 or 18; for example "13812345678"
     * matches, but "12812345678" and a 10-digit number do not.
     */
    private static final String REGULAR_MOBILE = "^(13|15|18|17|14)\\d{9}$";

    private static final String REGULAR_PWD = "^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~]{6,22}$";

    public static boolean mobileRegular(EditText edit) {
        // Spaces are removed before matching, so "138 1234 5678" passes; dashes or other
        // separators still fail.
        return mobileRegular(edit.getText().toString().replace(" ", ""));
    }

    public static boolean mobileRegular(String number) {
        return number.matches(REGULAR_MOBILE);
    }

    /**
     * Counts raw characters without trimming, so a field holding only spaces counts as having
     * text.
     */
    public static boolean hasText(EditText edit) {
        return edit.getText().length() != 0;
    }

    public static boolean hasText(TextView textView) {
        return textView.getText().length() != 0;
    }

    public static boolean pwdRegular(EditText pwdEdit) {
        // Trimming first means leading and trailing blanks don't count toward the 6 to 22
        // character limit.
        return pwdEdit.getText().toString().trim().matches(REGULAR_PWD);
    }

    public static boolean conformCheck(EditText edit, EditText edit2) {
        String first = edit.getText().toString().trim();
        String conform = edit2.getText().toString().trim();
        // Both values are trimmed, then compared case-sensitively.
        return first.equals(conform);
    }

    public static void edt_shake(Context context, EditText edit) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.edt_shake);
        edit.startAnimation(shake);
    }

    public static void edt_shake(Context context, TextView textView) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.edt_shake);
        textView.startAnimation(shake);
    }
}
