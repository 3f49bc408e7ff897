// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi.model;

/** Guidance progress: metres and seconds left to the destination. */
public class NaviInfo {
    private final int pathRetainDistance, pathRetainTime;

    public NaviInfo(int pathRetainDistance, int pathRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }
}
