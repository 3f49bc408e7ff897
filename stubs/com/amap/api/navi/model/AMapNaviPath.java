// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi.model;

/** A planned route: its length in metres and the seconds it takes. */
public class AMapNaviPath {
    private final int allLength, allTime;

    public AMapNaviPath(int allLength, int allTime) {
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }
}
