/*
 * Adds nothing and inherits all behaviour from the WeChat Pay callback base activity.
 */
package com.rallatix.zhiyoutianxia.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
