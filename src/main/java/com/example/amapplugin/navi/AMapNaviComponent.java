/*
 * Hosts the AMap navigation map as a uni-app component and passes navigator events on to the page.
 * Building the host view first gets and configures the navigator singleton, then creates the map
 * view in a preview layout. A page call to initNavi reads a destination and route type, starts
 * GPS, requests a route and registers a listener. That listener draws the route and emits events
 * with route totals, position and remaining distance and time. startNavi switches the view to full
 * guidance and starts it, and the activity lifecycle callbacks forward resume, pause and destroy
 * to the view and the navigator.
 */
package com.example.amapplugin.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.apis.utils.core.api.AMapUtilCoreApi;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviComponent extends UniComponent<AMapNaviView> {
    private static final String TAG = "AMapNaviComponent";

    /**
     * Set only in initAMapNavi, so every page call on this component assumes the host view was
     * already created.
     */
    private AMapNavi aMapNavi;
    /**
     * Holds the listener registered by the latest setArea, so the next setArea can unregister it
     * before adding its own.
     */
    private AMapNaviListener naviListener;
    /**
     * The route drawn for the last successful calculation; each new result removes it before
     * drawing its replacement.
     */
    private RouteOverLay mRouteOverLay;
    // 地图和导航数据相关变量
    public static Double latitude,longitude;
    /**
     * naviType is overwritten by startNavi, and routeType is reset by every setArea call.
     */
    public String naviType = "0",
                  routeType = "drive";
    /**
     * Route totals come from the calculated path and remaining values come from guidance updates;
     * all start at 0 and are reported unchanged by events and getNaviData.
     */
    public int pathAllTime = 0,
                pathAllDistance = 0,
                pathRetainTime = 0,
                pathRetainDistance = 0;

    // 官方组件
    private AMapNaviView naviView;

    public AMapNaviComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        // 这里是为了隐私
        MapsInitializer.updatePrivacyShow(mUniSDKInstance.getContext(), true, true);
        // Both privacy flags are recorded as shown and agreed for the app context; the AMap SDK
        // checks them before creating its map and navigation services.
        MapsInitializer.updatePrivacyAgree(mUniSDKInstance.getContext(), true);
    }

    @Override
    protected AMapNaviView initComponentHostView(Context context) {
        // The navigator is obtained before the view is built, and both exist before the page can
        // call initNavi, whose callbacks use naviView and aMapNavi.
        initAMapNavi();
        initAMapNaviView();
        return naviView;
    }

    public void initAMapNaviView() {
        naviView= new AMapNaviView(mUniSDKInstance.getContext());
        // The map view needs onCreate before it is used; the empty bundle restores no saved state.
        naviView.onCreate(new Bundle());
        AMapUtilCoreApi.setCollectInfoEnable(true);

        naviView.setAMapNaviViewListener(new AMapNaviViewListener() {
            // 点击返回键触发
            @Override
            public boolean onNaviBackClick() {
                Log.i(TAG, "点击退出导航");
                // Emits navi-back-click with an empty detail object, so the page only learns that
                // the button was pressed.
                fireEventFun("navi-back-click", new JSONObject());
                return false;
            }

            @Override
            public void onNaviMapMode(int isLock) {

            }

            @Override
            public void onNaviCancel() {

            }

            @Override
            public void onNaviTurnClick() {

            }

            @Override
            public void onNextRoadClick() {

            }

            @Override
            public void onScanViewButtonClick() {

            }

            @Override
            public void onLockMap(boolean b) {

            }

            @Override
            public void onNaviViewLoaded() {

            }

            @Override
            public void onMapTypeChanged(int i) {

            }

            @Override
            public void onNaviSetting() {

            }

            @Override
            public void onNaviViewShowMode(int i) {

            }
        });
        naviView.setShowMode(1);
        // 设置导航界面UI
        AMapNaviViewOptions options = naviView.getViewOptions();
        // Preview layout: hidden guidance panels, fixed zoom, unlocked car, flat tilt and an
        // automatic overview; startNavi reverses most of these.
        options.setLayoutVisible(false);
        options.setAutoChangeZoom(false);
        options.setAutoLockCar(false);
        options.setTilt(0);
        options.setAutoDisplayOverview(true);
        options.setMapStyle(MapStyle.DAY, null);
        naviView.setViewOptions(options);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

    }


    public void initAMapNavi() {
        try {
            aMapNavi = AMapNavi.getInstance(mUniSDKInstance.getContext());
        } catch (AMapException e) {
            // A failure to get the navigator is rethrown unchecked, so building the host view
            // fails outright instead of leaving aMapNavi null.
            throw new RuntimeException(e);
        }

        aMapNavi.setUseInnerVoice(true, true);
        aMapNavi.setIsNaviTravelView(true);

    }

    /**
     * endLatitude and endLongitude are required. A missing value makes Double.parseDouble throw
     * NullPointerException, and non-numeric text throws NumberFormatException.
     */
    public void setArea(JSONObject data) {
        // 获取前端传来的数据
        String endLatitude = data.getString("endLatitude");
        String endLongitude = data.getString("endLongitude");
        // A missing or empty routeType falls back to drive, so a page sending only coordinates
        // gets a driving route.
        if (data.getString("routeType") !=  null && !"".equals(data.getString("routeType"))) {
            routeType = data.getString("routeType");
        } else {
            routeType = "drive";
        }

        // 定位当前地址
        aMapNavi.startGPS();
        // Coordinates are parsed as double, so the destination is exactly the one asked for.
        NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(endLatitude), Double.parseDouble(endLongitude));
        // Any routeType outside the four cases requests no route, yet the listener below is still
        // registered.
        switch (routeType){
            case "drive": // 驾车模式
                List<NaviLatLng> endPoint = new ArrayList<>();
                endPoint.add(naviLatLng);
                // Driving takes a list of end points with no waypoints, so it gets a one-element
                // list.
                aMapNavi.calculateDriveRoute(endPoint, null, 10);
                break;
            case "eleBike": // 电瓶车
                aMapNavi.calculateEleBikeRoute(naviLatLng);
                break;
            case "ride": // 骑行
                aMapNavi.calculateRideRoute(naviLatLng);
                break;
            case "walk": // 步行模式
                aMapNavi.calculateWalkRoute(naviLatLng);
                break;
        }

        // Replaces the listener of an earlier initNavi, so each event fires once.
        aMapNavi.removeAMapNaviListener(naviListener);
        // Registered after the route request, so this component's view gets the result of that
        // request and of later navigator events.
        aMapNavi.addAMapNaviListener(naviListener = new AMapNaviListener() {
            /**
             * 路线计算成功
             */
            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
                AMap map = naviView.getMap();
                // Only the first route id in the result is drawn and reported.
                int id = aMapCalcRouteResult.getRouteid()[0];
                // The path is looked up by that id among the navigator's calculated paths.
                AMapNaviPath aMapNaviPath = aMapNavi.getNaviPaths().get(id);
                if (mRouteOverLay != null) {
                    mRouteOverLay.removeFromMap();
                }
                mRouteOverLay = new RouteOverLay(map,aMapNaviPath, mUniSDKInstance.getContext());
                mRouteOverLay.addToMap();
                // 获取总路径数据
                if (aMapNaviPath != null) {
                    pathAllTime = aMapNaviPath.getAllTime();
                    pathAllDistance = aMapNaviPath.getAllLength();
                }
                Log.i(TAG, "总距离:" + pathAllDistance + "," + "总时间:" + pathAllTime + ";" + "经纬度:" + longitude+ "," + latitude);
                // Current coordinates are null until the first location update, so an early route
                // result reports null latitude and longitude.
                fireEventFun("calculate-route-success", new JSONObject(){{
                            put("pathAllTime", pathAllTime);
                            put("pathAllDistance", pathAllDistance);
                            put("pathRetainTime", pathRetainTime);
                            put("pathRetainDistance", pathRetainDistance);
                            put("longitude", longitude);
                            put("latitude", latitude);
                        }
                });
            }

            /**
             * 初始化失败
             */
            @Override
            public void onInitNaviFailure() {
                Log.i(TAG, "导航初始化失败");
            }

            /**
             * 初始化成功
             */
            @Override
            public void onInitNaviSuccess() {
                Log.i(TAG, "导航初始化成功");
            }

            /**
             * 开始导航回调
             */
            @Override
            public void onStartNavi(int type) {
                Log.i(TAG, "开始导航");
                fireEventFun("start-navi", new JSONObject(){{
                    put("type", type);
                }});
            }


            @Override
            public void onTrafficStatusUpdate() {

            }
            /**
             * 定位成功回调信息，设置相关消息
             */
            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
               // The coordinates are static, so every instance of this component reads and
               // overwrites the same last position.
               AMapNaviComponent.latitude = aMapNaviLocation.getCoord().getLatitude();
               AMapNaviComponent.longitude = aMapNaviLocation.getCoord().getLongitude();
                Log.i(TAG, "经纬度:" + AMapNaviComponent.latitude + "," + AMapNaviComponent.longitude);
                // Sends the new position to the page each time the navigator reports a location.
                fireEventFun("location-change", new JSONObject(){{
                            put("latitude", AMapNaviComponent.latitude);
                            put("longitude", AMapNaviComponent.longitude);
                        }
                });
            }

            /**
             * 当GPS状态变更时回调此方法。
             */
            @Override
            public void onGpsOpenStatus(boolean b) {

            }
            /**
             * 当 GPS 信号弱或者丢失的时候会调用此方法.
             */
            @Override
            public void onGpsSignalWeak(boolean b) {

            }

            /**
             * 偏航后路径重新规划
             */
            @Override
            public void onReCalculateRouteForYaw() {

            }

            /**
             * 拥堵后路径重新规划
             */
            @Override
            public void onReCalculateRouteForTrafficJam() {

            }

            /**
             * 到达途经点
             */
            @Override
            public void onArrivedWayPoint(int i) {

            }

            /**
             * 更新导航界面信息，设置相关消息
             */
            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {
                // 获取剩余距离等数据信息
                pathRetainDistance = naviInfo.getPathRetainDistance();
                // Stored as well as emitted, so the next calculate-route-success and getNaviData
                // report the latest remaining values.
                pathRetainTime = naviInfo.getPathRetainTime();
                Log.i(TAG, "剩余距离:" + pathRetainDistance + "," + "剩余时间:" + pathRetainTime);

                fireEventFun("navi-info-update", new JSONObject(){{
                    put("pathRetainDistance", pathRetainDistance);
                    put("pathRetainTime", pathRetainTime);
                }
                });
            }

            @Override
            public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfoArr) {

            }

            @Override
            public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

            }

            @Override
            public void onServiceAreaUpdate(AMapServiceAreaInfo[] amapServiceAreaInfos) {

            }

            @Override
            public void showCross(AMapNaviCross aMapNaviCross) {

            }

            /**
             * 关闭路口放大图
             */
            @Override
            public void hideCross() {

            }

            /**
             *侧边栏的车道线
             */
            @Override
            public void showLaneInfo(AMapLaneInfo[] aMapLaneInfoArr, byte[] bytes, byte[] bytes1) {

            }

            @Override
            public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

            }

            /**
             * 关闭侧边栏的车道线
             */
            @Override
            public void hideLaneInfo() {

            }

            @Override
            public void showModeCross(AMapModelCross aMapModelCross) {

            }

            @Override
            public void hideModeCross() {

            }

            @Override
            public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

            }

            @Override
            public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

            }

            @Override
            public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

            }

            /**
             * 没有解析出路线回调
             */
            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
                // Only the error description reaches the page, under the key error.
                Log.i(TAG, "路线规划失败：" + aMapCalcRouteResult.getErrorDescription());
                fireEventFun("calculate-route-error", new JSONObject(){{
                            put("error", aMapCalcRouteResult.getErrorDescription());
                        }
                });
            }

            /**
             * 没有解析出路线回调，前处理得到的错误码
             */
            @Override
            public void onCalculateRouteFailure(int i) {

            }

            /**
             * 到达目的地
             */
            @Override
            public void onArriveDestination() {
                // Arrival is only logged; no event is sent to the page.
                Log.i(TAG, "到达目的地");
            }

            /**
             * 播放提示音
             */
            @Override
            public void onPlayRing(int i) {

            }

            /**
             * 导航引导信息播报
             */
            @Override
            public void onGetNavigationText(String s) {

            }

            @Override
            public void onGetNavigationText(int i, String s) {

            }

            @Override
            public void onEndEmulatorNavi() {

            }

            /**
             * 增加电子眼提醒
             */
            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

            }

            @Override
            public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfoArr) {

            }

            @Override
            public void notifyParallelRoad(int i) {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }
        });
    }

    // 子事件触发
    public void fireEventFun(String eventName, JSONObject detail) {
        // Wraps every payload under detail; for example, start-navi with type 1 is sent as
        // {"detail":{"type":1}}.
        JSONObject json = new JSONObject();
        json.put("detail", detail);
        fireEvent(eventName, json);
    }

    // 初始化导航
    @UniJSMethod
    public void initNavi(JSONObject data) {
        // Must come before startNavi, because guidance can only start once a route has been
        // calculated here.
        setArea(data);
    }

    // 开始导航
    @UniJSMethod
    public void startNavi(JSONObject data) {
        // 设置导航界面全屏
        AMapNaviViewOptions options = naviView.getViewOptions();
        // Switches the view from preview to full guidance: panels shown, auto zoom, car locked,
        // overview off.
        options.setLayoutVisible(true);
        options.setAutoChangeZoom(true);
        options.setAutoLockCar(true);
        options.setAutoDisplayOverview(false);
        naviView.setViewOptions(options);
        naviView.setShowMode(1);

        // 获取前端传递过来的模式数据
        naviType = data.getString("naviType");
        // Only the string "0" selects mode 1; any other value, including a missing naviType,
        // selects mode 2.
        if ("0".equals(naviType)){
            aMapNavi.startNavi(1);
        }else {
            aMapNavi.startNavi(2);
        }
    }

    // 结束导航
    @UniJSMethod
    public void stopNavi() {
        Log.i(TAG, "结束导航");
        // Stops guidance only; the view, the listener and the drawn route stay in place.
        aMapNavi.stopNavi();
    }

    // 获取导航数据
    public JSONObject getNaviData() {
        // The anonymous JSONObject subclass needs the qualified AMapNaviComponent.this to reach
        // this component's fields; the result is a snapshot of the current values.
        return new JSONObject(){{
            put("latitude", AMapNaviComponent.latitude);
            put("longitude", AMapNaviComponent.longitude);
            put("naviType", AMapNaviComponent.this.naviType);
            put("routeType", AMapNaviComponent.this.routeType);
            put("pathAllTime", AMapNaviComponent.this.pathAllTime);
            put("pathAllDistance", AMapNaviComponent.this.pathAllDistance);
            put("pathRetainTime", AMapNaviComponent.this.pathRetainTime);
            put("pathRetainDistance", AMapNaviComponent.this.pathRetainDistance);
        }};
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        // The view and guidance are resumed together so that they match after the page returns.
        naviView.onResume();
        aMapNavi.resumeNavi();
        Log.i(TAG, "onActivityResume");
    }

    @Override
    public void onActivityStop() {
        super.onActivityStop();
        Log.i(TAG, "onActivityStop");
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Only the view is paused; guidance is not paused here.
        naviView.onPause();
        Log.i(TAG, "onActivityPause");
    }

    @Override
    public void onActivityDestroy() {
        // Guidance is stopped before the view and navigator are destroyed, so no callbacks are
        // left running on a destroyed view.
        super.onActivityDestroy();
        Log.i(TAG, "onActivityDestroy");
        // 结束导航
        aMapNavi.stopNavi();
        naviView.onDestroy();
        aMapNavi.destroy();
    }
}
