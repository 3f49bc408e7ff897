// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi.enums;

public enum MapStyle {
    DAY
}
