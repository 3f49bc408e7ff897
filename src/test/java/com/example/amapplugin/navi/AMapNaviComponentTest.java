/*
 * Robolectric tests that build an AMapNaviComponent on a plain Activity and check what it reports
 * to the page as GPS fixes, route requests and lifecycle calls arrive. Each test gets a fresh
 * activity and component. The helper fix feeds a location through the shadow LocationManager, and
 * idle drains the main looper, where route answers and emulator steps are posted. Events are read
 * back from log lines tagged UniSDKInstance in the form "name json". One test checks the WeChat
 * Pay callback activity instead.
 */
package com.example.amapplugin.navi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.amap.api.navi.AMapNaviView;
import com.rallatix.zhiyoutianxia.BuildConfig;
import com.rallatix.zhiyoutianxia.wxapi.WXPayEntryActivity;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AMapNaviComponentTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new test instance for each test method, so every test starts with its own
     * activity, page instance and component.
     */
    private final AMapNaviComponent component = new AMapNaviComponent(new UniSDKInstance(activity), new AbsVContainer(), new AbsComponentData());

    {
        // Runs after the field initializers, so the host view exists before any test body touches
        // it.
        component.createView();
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // simulateLocation hands the fix to every listener registered on the GPS provider; the
        // idle that follows runs anything those listeners posted.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including ones posted while it runs, so
        // results posted by a plan or an emulated drive are delivered before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    /** Plans a route from a fix at (39.90, 116.39) to (39.91, 116.40). */
    private void route(String routeType) {
        // fastjson accepts the unquoted keys and single quotes here; the coordinates are sent as
        // strings.
        component.initNavi(json("{endLatitude:'39.91',endLongitude:'116.40',routeType:'" + routeType + "'}"));
        idle();
    }

    /** The details of the events of that name that the page received, oldest first. */
    private static List<JSONObject> events(String name) {
        List<JSONObject> details = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UniSDKInstance")) {
            // The trailing space keeps a name from matching a longer event name that merely starts
            // with it.
            if (item.msg.startsWith(name + " ")) {
                details.add(json(item.msg.substring(name.length() + 1)).getJSONObject("detail"));
            }
        }
        return details;
    }

    private static JSONObject last(String name) {
        List<JSONObject> details = events(name);
        // Throws IndexOutOfBoundsException when no event of that name was fired.
        return details.get(details.size() - 1);
    }

    @Test
    public void hostCreatesNaviViewInPreviewState() {
        AMapNaviView view = component.getHostView();
        assertFalse(view.getViewOptions().isLayoutVisible());
        assertEquals(View.GONE, view.getChildAt(0).getVisibility());
    }

    @Test
    public void backControlFiresNaviBackClickOnceGuidanceShows() {
        // No route is planned here; the test only needs guidance to switch the back control to
        // visible.
        component.startNavi(json("{naviType:'0'}"));
        View back = component.getHostView().getChildAt(0);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertTrue(back.performClick());
        // The back event carries an empty detail object.
        assertEquals("{}", last("navi-back-click").toJSONString());
    }

    @Test
    public void wxPayEntryActivityTakesWeChatPaysAnswer() {
        Intent intent = new Intent().setClassName(BuildConfig.APPLICATION_ID, WXPayEntryActivity.class.getName());
        // Fails unless the manifest declares WXPayEntryActivity under the application id.
        assertNotNull(activity.getPackageManager().resolveActivity(intent, 0));
        // Error code 0 logs paid and finishes at once; the second launch carries no code and logs
        // unpaid.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(intent).putExtra("_wxapi_baseresp_errcode", 0)).setup().get().isFinishing());
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WXPay");
        assertEquals("pay result 0 paid", logs.get(0).msg);
        assertEquals("pay result -2 unpaid", logs.get(1).msg);
    }

    @Test
    public void initNaviPlansEachRouteTypeFromTheLastFix() {
        route("walk");
        assertEquals("no GPS fix yet", last("calculate-route-error").getString("error"));
        fix(39.90, 116.39);
        assertEquals(116.39, last("location-change").getDoubleValue("longitude"), 0);
        String[] routeTypes = {"drive", "eleBike", "ride", "walk"};
        // 1401 m over each mode's speed, rounded: 1401/15=93.4→93, 1401/6=233.5→234,
        // 1401/4=350.25→350, 1401/1.2=1167.5→1168.
        int[] seconds = {93, 234, 350, 1168};
        for (int i = 0; i < routeTypes.length; i++) {
            route(routeTypes[i]);
            JSONObject success = last("calculate-route-success");
            assertEquals(1401, success.getIntValue("pathAllDistance"));
            assertEquals(seconds[i], success.getIntValue("pathAllTime"));
            assertEquals(39.90, success.getDoubleValue("latitude"), 0);
        }
        assertEquals(4, events("calculate-route-success").size());
        // Four plans leave one drawn route, so each plan replaces the route on the map rather than
        // adding one.
        assertEquals(1, component.getHostView().getMap().getRoutes().size());
        // An empty route type gets drive's 93 s.
        route("");
        assertEquals(93, last("calculate-route-success").getIntValue("pathAllTime"));
        component.initNavi(json("{endLatitude:'91',endLongitude:'116.40'}"));
        idle();
        assertTrue(last("calculate-route-error").getString("error").startsWith("destination outside"));
    }

    @Test
    public void startNaviGuidesByGpsOrEmulatorToTheExactDestination() {
        fix(39.90, 116.39);
        route("walk");
        component.startNavi(json("{naviType:'0'}"));
        // The page's naviType '0' is guidance type 1 (GPS); '1' below is type 2, the emulated
        // drive.
        assertEquals(1, last("start-navi").getIntValue("type"));
        assertTrue(component.getHostView().getViewOptions().isLayoutVisible());
        fix(39.905, 116.395);
        // Halfway, about 701 m remain, within a tolerance of 1.
        assertEquals(701, last("navi-info-update").getIntValue("pathRetainDistance"), 1);
        fix(39.91, 116.40);
        // At the destination, both the remaining distance and the remaining time are zero.
        assertEquals(0, last("navi-info-update").getIntValue("pathRetainDistance") + last("navi-info-update").getIntValue("pathRetainTime"));

        // The new plan starts from the last position, the previous destination.
        component.initNavi(json("{endLatitude:'39.908722',endLongitude:'116.397128'}"));
        idle();
        component.startNavi(json("{naviType:'1'}"));
        assertEquals(2, last("start-navi").getIntValue("type"));
        // One idle runs all the emulator steps, since each step posts the next.
        idle();
        assertEquals(0, last("navi-info-update").getIntValue("pathRetainTime"));
        // The last emulator step lands on the destination itself, so the exact coordinates come
        // back.
        assertEquals("39.908722,116.397128", last("location-change").getString("latitude") + "," + last("location-change").getString("longitude"));
    }

    @Test
    public void stopNaviEndsProgress() {
        fix(39.90, 116.39);
        route("drive");
        component.startNavi(json("{naviType:'0'}"));
        component.stopNavi();
        fix(39.905, 116.395);
        assertTrue(events("navi-info-update").isEmpty());
    }

    @Test
    public void getNaviDataReportsTheLatestValues() {
        fix(39.90, 116.39);
        route("ride");
        component.startNavi(json("{naviType:'0'}"));
        fix(39.905, 116.395);
        // 701 m left at ride's 4 m/s gives 175.25→175 s; MapSortField fixes the key order so the
        // string compare is stable.
        assertEquals("{\"latitude\":39.905,\"longitude\":116.395,\"naviType\":\"0\",\"pathAllDistance\":1401,\"pathAllTime\":350,"
                + "\"pathRetainDistance\":701,\"pathRetainTime\":175,\"routeType\":\"ride\"}", JSON.toJSONString(component.getNaviData(), SerializerFeature.MapSortField));
    }

    @Test
    public void activityResumeKeepsGuidanceAndDestroyReleasesGps() {
        fix(39.90, 116.39);
        route("drive");
        component.startNavi(json("{naviType:'0'}"));
        component.onActivityResume();
        fix(39.905, 116.395);
        assertEquals(1, events("navi-info-update").size());
        component.onActivityDestroy();
        // After destroy, GPS updates are removed and resume does not bring them back, so the fix
        // below reaches no one.
        component.onActivityResume();
        fix(39.906, 116.396);
        assertEquals(1, events("navi-info-update").size());
        assertEquals(39.905, last("location-change").getDoubleValue("latitude"), 0);
    }
}
