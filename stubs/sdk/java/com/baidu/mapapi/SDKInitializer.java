// Stand-in for the Baidu map SDK's SDKInitializer: records that the SDK was initialised; see README
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean initialized;

    // Called before the Application has a base context, so the context is not used.
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
