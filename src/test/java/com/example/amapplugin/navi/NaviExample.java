/*
 * Runs a scripted session against whichever component the asset dcloud_uniplugins.json registers
 * first. The component is built by reflection on a plain Activity, and its view is created. Each
 * ';'-separated step in the system property steps is then applied in order, and the main looper is
 * drained after each one. A step is a GPS fix, a tap on the back control, or a call to a public
 * method by name. Log output is streamed to standard out, so the page events fired by each step
 * print after it.
 */
package com.example.amapplugin.navi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Does the uni-app host's part for a page that uses the registered component, then the steps of
 * -Dsteps, separated by ';': mvn test -Dtest=NaviExample -Dsteps="..." (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class NaviExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String plugins = new String(activity.getAssets().open("dcloud_uniplugins.json").readAllBytes(), StandardCharsets.UTF_8);
        // Only the first plugin of the first nativePlugins entry is used.
        String className = JSON.parseObject(plugins).getJSONArray("nativePlugins").getJSONObject(0)
                .getJSONArray("plugins").getJSONObject(0).getString("class");
        // The class must have a public constructor taking exactly these three types.
        UniComponent<?> component = (UniComponent<?>) Class.forName(className)
                .getConstructor(UniSDKInstance.class, AbsVContainer.class, AbsComponentData.class)
                .newInstance(new UniSDKInstance(activity), new AbsVContainer(), new AbsComponentData());
        component.createView();
        // With no steps property, the single empty step matches no method and only idles.
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 2);
            System.out.println("> " + step.trim());
            if (words[0].equals("gps")) {
                // Form "gps lat,lng", with spaces allowed around each number.
                String[] at = words[1].split(",");
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(Double.parseDouble(at[0].trim()));
                location.setLongitude(Double.parseDouble(at[1].trim()));
                shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
            } else if (words[0].equals("back")) {
                ((ViewGroup) component.getHostView()).getChildAt(0).performClick();
            } else {
                // Every public method with that name is called, overloads included. One with
                // parameters gets the rest of the step parsed as JSON, so a step without an
                // argument for it throws ArrayIndexOutOfBoundsException.
                for (Method method : component.getClass().getMethods()) {
                    if (method.getName().equals(words[0])) {
                        Object result = method.getParameterCount() == 0 ? method.invoke(component) : method.invoke(component, JSON.parseObject(words[1]));
                        if (result != null) {
                            System.out.println(result);
                        }
                    }
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
