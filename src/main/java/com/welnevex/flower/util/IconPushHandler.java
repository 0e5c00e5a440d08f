/*
 * Builds a launcher intent for IndexActivity and broadcasts an install-shortcut request that
 * carries it, along with the name and icon given at construction. Nothing happens until
 * createIconPush is called. Whether a shortcut appears depends on the launcher that receives the
 * broadcast.
 */
package com.welnevex.flower.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.welnevex.flower.activity.IndexActivity;

/**
 * Asks the launcher for a home screen shortcut that opens IndexActivity.
 */
public class IconPushHandler {
    private Context context;
    private String name;
    private Bitmap icon;

    public IconPushHandler(Context context, String name, Bitmap icon) {
        this.context = context;
        this.name = name;
        this.icon = icon;
    }

    public void createIconPush() {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.setClass(context, IndexActivity.class);

        // Sending this action needs the INSTALL_SHORTCUT permission, and launchers that do not
        // listen for it ignore it.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
        // The launcher skips it when a shortcut of this name is already there.
        shortcut.putExtra("duplicate", false);
        context.sendBroadcast(shortcut);
    }
}
