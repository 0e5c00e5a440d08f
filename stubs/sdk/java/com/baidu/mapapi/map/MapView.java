// Stand-in for the Baidu map SDK's MapView: a plain view drawing its BaiduMap's markers and location; see README
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    // About one pixel per metre.
    private static final float PX_PER_DEGREE = 111000f;
    private static final int ICON_SIZE = 48;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean resumed = true;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
        resumed = false;
    }

    public void onResume() {
        resumed = true;
        invalidate();
    }

    public void onDestroy() {
        resumed = false;
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LatLng centre = map.getMapStatus().target;
        if (!resumed || centre == null) {
            return;
        }
        for (Overlay overlay : map.getOverlays()) {
            Marker marker = (Marker) overlay;
            float x = x(centre, marker.getPosition().longitude);
            float y = y(centre, marker.getPosition().latitude);
            Drawable icon = getContext().getDrawable(marker.getIcon().resourceId);
            icon.setBounds((int) x - ICON_SIZE / 2, (int) y - ICON_SIZE, (int) x + ICON_SIZE / 2, (int) y);
            icon.draw(canvas);
        }
        MyLocationData data = map.getLocationData();
        if (map.isMyLocationEnabled() && data != null) {
            float x = x(centre, data.longitude);
            float y = y(centre, data.latitude);
            paint.setColor(0x402080FF);
            canvas.drawCircle(x, y, data.accuracy, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(x, y, 8, paint);
        }
    }

    private float x(LatLng centre, double longitude) {
        // The scale is fixed and ignores zoom, so a marker 0.001 degrees east of the centre sits
        // about 111 px to its right; the SDK's MapView projects by the map's zoom level.
        return getWidth() / 2f + (float) (longitude - centre.longitude) * PX_PER_DEGREE;
    }

    private float y(LatLng centre, double latitude) {
        return getHeight() / 2f - (float) (latitude - centre.latitude) * PX_PER_DEGREE;
    }
}
