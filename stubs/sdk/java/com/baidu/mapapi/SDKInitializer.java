// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context, as the SDK does; see README
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context applicationContext;

    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
