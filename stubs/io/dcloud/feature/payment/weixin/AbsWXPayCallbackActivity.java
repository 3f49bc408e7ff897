// Stand-in for the uni-app runtime, the host that loads this plug-in (see README): its handling of WeChat Pay's answer.
// WeChat Pay is a billing service not reached here: with no result in the Intent it answers unpaid.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 paid, -1 failed, -2 cancelled.
        int errCode = getIntent().getIntExtra("_wxapi_baseresp_errcode", -2);
        Log.i("WXPay", "pay result " + errCode + (errCode == 0 ? " paid" : " unpaid"));
        finish();
    }
}
