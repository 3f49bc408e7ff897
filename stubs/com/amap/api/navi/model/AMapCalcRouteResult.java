// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi.model;

/** The answer to a route request: the new route ids, or why none was planned. */
public class AMapCalcRouteResult {
    private final int[] routeid;
    private final String errorDescription;

    public AMapCalcRouteResult(int[] routeid, String errorDescription) {
        this.routeid = routeid;
        this.errorDescription = errorDescription;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
