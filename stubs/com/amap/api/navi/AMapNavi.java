// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * Plans routes straight from the last GPS fix to the destination and guides along them, from
 * Android's GPS provider (type 1) or an emulated drive (type 2). Answers come on the main looper.
 */
public class AMapNavi {
    // Metres a second for each mode.
    private static final double DRIVE = 15, ELE_BIKE = 6, RIDE = 4, WALK = 1.2;
    private static final int EMULATOR_STEPS = 4, ARRIVAL_METRES = 5;
    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<>();
    private final LocationListener gps = location -> moveTo(coord(location));
    private boolean useInnerVoice, naviTravelView;
    private NaviLatLng here, from, to;
    private double speed;
    private int naviType;

    private AMapNavi(Context context) {
        this.context = context;
    }

    /** One instance for each context, once the user has seen and agreed to the privacy terms. */
    public static AMapNavi getInstance(Context context) throws AMapException {
        if (!MapsInitializer.isPrivacyAgreed()) {
            throw new AMapException("privacy terms not agreed");
        }
        if (instance == null || instance.context != context) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    /**
     * This stub ignores isCallBackText and only stores the voice flag; in the SDK they choose
     * built-in voice and whether navigation text is called back.
     */
    public void setUseInnerVoice(boolean isUseInnerVoice, boolean isCallBackText) {
        useInnerVoice = isUseInnerVoice;
    }

    public void setIsNaviTravelView(boolean isNaviTravelView) {
        naviTravelView = isNaviTravelView;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Stops guidance and GPS and forgets the listeners; getInstance then makes a new navigator. */
    public void destroy() {
        stopNavi();
        listeners.clear();
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gps);
        if (instance == this) {
            instance = null;
        }
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths;
    }

    /** Listens to the GPS provider, whose first fix is the device's last one where it has any. */
    public void startGPS() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gps, Looper.getMainLooper());
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (here == null && last != null) {
            here = coord(last);
            handler.post(() -> gps.onLocationChanged(last));
        }
    }

    private static NaviLatLng coord(Location location) {
        return new NaviLatLng(location.getLatitude(), location.getLongitude());
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        // Only the last point of to is used, and way points and strategy are ignored.
        return plan(to.get(to.size() - 1), DRIVE);
    }

    public boolean calculateEleBikeRoute(NaviLatLng to) {
        return plan(to, ELE_BIKE);
    }

    public boolean calculateRideRoute(NaviLatLng to) {
        return plan(to, RIDE);
    }

    public boolean calculateWalkRoute(NaviLatLng to) {
        return plan(to, WALK);
    }

    private boolean plan(NaviLatLng destination, double metresPerSecond) {
        String error = here == null ? "no GPS fix yet"
                : Math.abs(destination.getLatitude()) > 90 || Math.abs(destination.getLongitude()) > 180
                ? "destination outside latitude -90..90 or longitude -180..180" : null;
        int[] ids = {};
        if (error == null) {
            from = here;
            to = destination;
            speed = metresPerSecond;
            double metres = distance(from, to);
            ids = new int[] {paths.size() + 1};
            // The route is the straight great-circle distance at a fixed speed, unlike the SDK's
            // road routing: 1401 m by walk at 1.2 m/s is 1167.5, rounded to 1168 s.
            paths.put(ids[0], new AMapNaviPath((int) Math.round(metres), (int) Math.round(metres / speed)));
        }
        AMapCalcRouteResult result = new AMapCalcRouteResult(ids, error);
        handler.post(() -> each(l -> {
            if (error == null) {
                l.onCalculateRouteSuccess(result);
            } else {
                l.onCalculateRouteFailure(result);
            }
        }));
        return error == null;
    }

    /** Guides along the last planned route: 1 from GPS fixes, 2 an emulated drive. */
    public boolean startNavi(int type) {
        if (to == null) {
            return false;
        }
        naviType = type;
        each(l -> l.onStartNavi(type));
        if (type == 2) {
            emulate(1);
        }
        return true;
    }

    /**
     * This stub's emulated drive jumps a quarter of the straight line per looper turn, not at an
     * emulator speed along roads as in the SDK.
     */
    private void emulate(int step) {
        handler.post(() -> {
            if (naviType == 2) {
                double f = (double) step / EMULATOR_STEPS;
                moveTo(step < EMULATOR_STEPS ? new NaviLatLng(from.getLatitude() + (to.getLatitude() - from.getLatitude()) * f,
                        from.getLongitude() + (to.getLongitude() - from.getLongitude()) * f) : to);
                emulate(step + 1);
            }
        });
    }

    public void stopNavi() {
        naviType = 0;
    }

    /** Guidance never pauses here: started guidance goes on by itself, and after stopNavi there is none. */
    public void resumeNavi() {
    }

    private void moveTo(NaviLatLng position) {
        here = position;
        each(l -> l.onLocationChange(new AMapNaviLocation(position)));
        if (naviType == 0) {
            return;
        }
        double left = distance(position, to);
        each(l -> l.onNaviInfoUpdate(new NaviInfo((int) Math.round(left), (int) Math.round(left / speed))));
        if (left <= ARRIVAL_METRES) {
            int type = naviType;
            naviType = 0;
            each(AMapNaviListener::onArriveDestination);
            if (type == 2) {
                each(AMapNaviListener::onEndEmulatorNavi);
            }
        }
    }

    private void each(Consumer<AMapNaviListener> call) {
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            call.accept(listener);
        }
    }

    /** Great-circle distance in metres. */
    private static double distance(NaviLatLng a, NaviLatLng b) {
        double h = Math.pow(Math.sin(Math.toRadians(b.getLatitude() - a.getLatitude()) / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.pow(Math.sin(Math.toRadians(b.getLongitude() - a.getLongitude()) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
