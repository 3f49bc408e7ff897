// Stand-in for the AMap navigation SDK, which cannot run here (see README).
package com.amap.api.maps;

import android.content.Context;

/** Records the user's privacy consent, which AMapNavi.getInstance needs. */
public class MapsInitializer {
    private static boolean shown, agreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        shown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        agreed = isAgree;
    }

    public static boolean isPrivacyAgreed() {
        return shown && agreed;
    }
}
