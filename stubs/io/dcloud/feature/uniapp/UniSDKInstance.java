// Stand-in for the uni-app runtime, the host that loads this plug-in (see README): a page instance.
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Hands a component's event to the page; here the page is one log line per event. */
    public void fireEvent(String type, Map<String, Object> params) {
        Log.i("UniSDKInstance", type + " " + JSON.toJSONString(params));
    }
}
