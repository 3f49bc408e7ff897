// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi.model;

/** A position fix. */
public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
