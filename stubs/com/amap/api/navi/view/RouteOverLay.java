// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

/** Draws a planned path on a map. */
public class RouteOverLay {
    private final AMap map;
    private final AMapNaviPath path;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
    }

    public void addToMap() {
        map.getRoutes().add(path);
    }

    public void removeFromMap() {
        map.getRoutes().remove(path);
    }
}
