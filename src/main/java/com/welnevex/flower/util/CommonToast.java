/*
 * Shows toasts centred on the screen, from either a string or a resource id. Overloads without a
 * Context use App.GetInstance(), and overloads without a duration use Toast.LENGTH_LONG; every
 * path ends in one of the two Context-taking methods.
 */
package com.welnevex.flower.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.welnevex.core.App;

public class CommonToast {
    public static void show(Context ctx, int resourceId, int duration) {
        Toast toast = Toast.makeText(ctx, resourceId, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    public static void show(Context ctx, String text, int duration) {
        Toast toast = Toast.makeText(ctx, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    public static void show(String text, int duration) {
        CommonToast.show(App.GetInstance(), text, duration);
    }

    public static void show(int resourceId) {
        CommonToast.show(resourceId, Toast.LENGTH_LONG);
    }

    public static void show(String text) {
        // Only this overload drops null or empty text silently; the other String overloads pass
        // the text on unchanged.
        if(text == null || text.isEmpty()) return;

        CommonToast.show(text, Toast.LENGTH_LONG);
    }

    public static void show(int resourceId, int duration) {
        CommonToast.show(App.GetInstance(), resourceId, duration);
    }
}
