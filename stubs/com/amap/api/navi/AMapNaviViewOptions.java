// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi;

import com.amap.api.navi.enums.MapStyle;

/** How an AMapNaviView shows guidance; it keeps what is set. */
public class AMapNaviViewOptions {
    private boolean layoutVisible = true, autoChangeZoom, autoLockCar, autoDisplayOverview;
    private int tilt;
    private MapStyle mapStyle;

    public void setLayoutVisible(boolean visible) {
        layoutVisible = visible;
    }

    public boolean isLayoutVisible() {
        return layoutVisible;
    }

    public void setAutoChangeZoom(boolean enabled) {
        autoChangeZoom = enabled;
    }

    public void setAutoLockCar(boolean enabled) {
        autoLockCar = enabled;
    }

    public void setTilt(int degrees) {
        tilt = degrees;
    }

    public void setAutoDisplayOverview(boolean enabled) {
        autoDisplayOverview = enabled;
    }

    public void setMapStyle(MapStyle style, String customStylePath) {
        mapStyle = style;
    }
}
