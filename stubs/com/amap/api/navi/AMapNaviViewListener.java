// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi;

/** Callbacks from an AMapNaviView's controls. */
public interface AMapNaviViewListener {
    void onNaviSetting();
    void onNaviCancel();
    boolean onNaviBackClick();
    void onNaviMapMode(int isLock);
    void onNaviTurnClick();
    void onNextRoadClick();
    void onScanViewButtonClick();
    void onLockMap(boolean isLock);
    void onNaviViewLoaded();
    void onMapTypeChanged(int type);
    void onNaviViewShowMode(int mode);
}
