// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.apis.utils.core.api;

public class AMapUtilCoreApi {
    private static boolean collectInfoEnable;

    public static void setCollectInfoEnable(boolean enable) {
        collectInfoEnable = enable;
    }
}
