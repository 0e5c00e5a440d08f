// Stand-in for the Baidu location SDK's LocationClient: the device, reporting the fix in baidu-location.properties; see README
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = read(option.needAddress);
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // A scan span of 0 asks for one fix only.
            if (option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, while the SDK's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    // A device needs its scan span for the first fix too.
    public void start() {
        handler.removeCallbacks(report);
        handler.postDelayed(report, option.scanSpan);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    // The settings file, each key overridden by the system property baidu.location.<key>.
    private static BDLocation read(boolean needAddress) {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(
                LocationClient.class.getResourceAsStream("/baidu-location.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : settings.stringPropertyNames()) {
            settings.setProperty(key, System.getProperty("baidu.location." + key, settings.getProperty(key)));
        }
        return new BDLocation(Integer.parseInt(settings.getProperty("type")),
                needAddress ? settings.getProperty("city") : null,
                needAddress ? settings.getProperty("address") : null,
                Double.parseDouble(settings.getProperty("latitude")),
                Double.parseDouble(settings.getProperty("longitude")),
                Float.parseFloat(settings.getProperty("radius")));
    }
}
