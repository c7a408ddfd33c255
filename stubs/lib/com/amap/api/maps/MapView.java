// Stand-in for AMap 3D map (com.amap.api:3dmap): a plain renderer with no tiles; it paints a flat background, the lines and markers of its AMap in Web Mercator around the camera target, and the own-location point.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND_COLOR = Color.rgb(233, 229, 220);
    private static final int MARKER_COLOR = Color.rgb(229, 57, 53);
    private static final int MY_LOCATION_COLOR = Color.rgb(30, 136, 229);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(BACKGROUND_COLOR);
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(getContext(), this);
        }
        return map;
    }

    /**
     * 替身没有要恢复的绘制线程
     */
    public void onResume() {
    }

    /**
     * 替身没有要暂停的绘制线程
     */
    public void onPause() {
    }

    /**
     * 替身不保存视角，重建后从默认视角开始
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.stopLocation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (map == null) {
            return;
        }
        for (Polyline polyline : map.getPolylines()) {
            List<LatLng> points = polyline.getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float[] xy = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[0], xy[1]);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(polyline.getWidth());
            paint.setColor(polyline.getColor());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.getMarkers()) {
            drawIcon(canvas, marker.getIcon(), toScreen(marker.getPosition()), MARKER_COLOR);
        }
        Location myLocation = map.getMyLocation();
        if (myLocation != null) {
            LatLng latLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            drawIcon(canvas, map.getMyLocationStyle().getMyLocationIcon(), toScreen(latLng), MY_LOCATION_COLOR);
        }
    }

    /**
     * 图标底边中点落在 xy 上；没有图标时画一个圆点
     */
    private void drawIcon(Canvas canvas, BitmapDescriptor icon, float[] xy, int fallbackColor) {
        // Where the real map draws its default pin for a marker without an icon, this stub draws a
        // plain dot.
        if (icon == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fallbackColor);
            canvas.drawCircle(xy[0], xy[1], dp(6), paint);
            return;
        }
        Drawable drawable = getResources().getDrawable(icon.getResId(), getContext().getTheme());
        drawable.setBounds(iconBounds(drawable, xy));
        drawable.draw(canvas);
    }

    private Rect iconBounds(Drawable drawable, float[] xy) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : dp(24);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : dp(24);
        int left = Math.round(xy[0] - w / 2f);
        int bottom = Math.round(xy[1]);
        return new Rect(left, bottom - h, left + w, bottom);
    }

    /**
     * 点中标记（图标范围内）时通知 AMap 的标记点击监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        // Only a finger release is handled, so dragging or pinching never moves or zooms the
        // camera, unlike the real map view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            List<Marker> markers = map.getMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                float[] xy = toScreen(marker.getPosition());
                Rect bounds;
                if (marker.getIcon() == null) {
                    int r = dp(12);
                    bounds = new Rect(Math.round(xy[0]) - r, Math.round(xy[1]) - r, Math.round(xy[0]) + r, Math.round(xy[1]) + r);
                } else {
                    bounds = iconBounds(getResources().getDrawable(marker.getIcon().getResId(), getContext().getTheme()), xy);
                }
                if (bounds.contains((int) event.getX(), (int) event.getY())) {
                    map.clickMarker(marker);
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Web 墨卡托投影：缩放级别 z 时整个世界宽 256 * 2^z dp，视角目标在视图中心
     */
    private float[] toScreen(LatLng latLng) {
        // Tilt and bearing are ignored here, so the drawing is never rotated or tilted as the real
        // map would be.
        CameraPosition camera = map.getCameraPosition();
        double worldSize = 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density;
        double x = worldX(latLng.longitude, worldSize) - worldX(camera.target.longitude, worldSize);
        double y = worldY(latLng.latitude, worldSize) - worldY(camera.target.latitude, worldSize);
        return new float[]{(float) (getWidth() / 2.0 + x), (float) (getHeight() / 2.0 + y)};
    }

    private static double worldX(double longitude, double worldSize) {
        return (longitude + 180) / 360 * worldSize;
    }

    private static double worldY(double latitude, double worldSize) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
