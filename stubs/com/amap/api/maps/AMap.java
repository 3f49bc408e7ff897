// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.maps;

import com.amap.api.navi.model.AMapNaviPath;

import java.util.ArrayList;
import java.util.List;

/** The map of an AMapNaviView; it keeps the routes drawn on it. */
public class AMap {
    private final List<AMapNaviPath> routes = new ArrayList<>();

    public List<AMapNaviPath> getRoutes() {
        return routes;
    }
}
