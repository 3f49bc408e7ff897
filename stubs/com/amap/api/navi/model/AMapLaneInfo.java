// Stand-in for the AMap navigation SDK, which cannot run here (see README). Only a listener signature type.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
