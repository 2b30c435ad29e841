// Stand-in for the Baidu Map/Search/Location SDK (not served on Maven Central; native): MapView, a plain view holding a BaiduMap.
// No tiles are drawn; the map's markers and info window are shown as their icons where the camera (target and zoom, Web
// Mercator) puts them, and a tap on a marker or on the info window goes to the map's listeners.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags and pinches do not move the camera here; only setMapStatus does, unlike the SDK's view,
 * which pans and zooms on touch.
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    /** The icons shown for the map's markers and info window, in the map's order. */
    private final List<View> shown = new ArrayList<>();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map.onChange = new Runnable() {
            @Override
            public void run() {
                showOverlays();
            }
        };
    }

    public BaiduMap getMap() {
        return map;
    }

    private void showOverlays() {
        for (View v : shown) removeView(v);
        shown.clear();
        for (Overlay overlay : map.getOverlays()) {
            if (!(overlay instanceof Marker)) continue;
            final Marker marker = (Marker) overlay;
            View icon = icon(marker.getIcon(), marker);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.markerClicked(marker);
                }
            });
        }
        final InfoWindow window = map.getInfoWindow();
        if (window != null) {
            icon(window.descriptor, window).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (window.listener != null) window.listener.onInfoWindowClick();
                }
            });
        }
        requestLayout();
    }

    private View icon(BitmapDescriptor descriptor, Object overlay) {
        ImageView icon = new ImageView(getContext());
        if (descriptor != null && descriptor.bitmap != null) icon.setImageBitmap(descriptor.bitmap);
        else if (descriptor != null && descriptor.resourceId != 0) icon.setImageResource(descriptor.resourceId);
        icon.setTag(overlay);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        shown.add(icon);
        return icon;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        MapStatus status = map.getMapStatus();
        for (View v : shown) {
            Object overlay = v.getTag();
            LatLng at;
            float anchorX = 0.5f, anchorY = 1f;
            int dy = 0;
            if (overlay instanceof Marker) {
                at = ((Marker) overlay).getPosition();
                anchorX = ((Marker) overlay).anchorX;
                anchorY = ((Marker) overlay).anchorY;
            } else {
                at = ((InfoWindow) overlay).position;
                dy = ((InfoWindow) overlay).yOffset;
            }
            if (at == null) continue;
            LatLng target = status.target != null ? status.target : at;
            double world = 256 * getResources().getDisplayMetrics().density * Math.pow(2, status.zoom);
            int x = (int) Math.round(getWidth() / 2.0 + (mercatorX(at) - mercatorX(target)) * world);
            int y = (int) Math.round(getHeight() / 2.0 + (mercatorY(at) - mercatorY(target)) * world) + dy;
            int l = x - Math.round(v.getMeasuredWidth() * anchorX);
            int t = y - Math.round(v.getMeasuredHeight() * anchorY);
            v.layout(l, t, l + v.getMeasuredWidth(), t + v.getMeasuredHeight());
        }
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double phi = Math.toRadians(p.latitude);
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
    }

    /**
     * Zoom and scale controls are never shown, so these calls do nothing.
     */
    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    /**
     * These lifecycle calls do nothing here, as there is no native map to resume, pause or free.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
