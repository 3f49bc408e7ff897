// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

/** The navigation view: a map and a back control, shown while the options' layout is visible. */
public class AMapNaviView extends FrameLayout {
    private final AMap map = new AMap();
    private final Button back;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();
    private AMapNaviViewListener listener;

    public AMapNaviView(Context context) {
        super(context);
        back = new Button(context);
        back.setText("Back");
        back.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNaviBackClick();
            }
        });
        addView(back);
    }

    /** There is no saved map state to restore here. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing renders here, so there is nothing to resume, pause or release. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    /** There is one way of showing here, whatever the mode. */
    public void setShowMode(int mode) {
    }

    public AMapNaviViewOptions getViewOptions() {
        return options;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
        back.setVisibility(options.isLayoutVisible() ? VISIBLE : GONE);
    }

    public AMap getMap() {
        return map;
    }
}
