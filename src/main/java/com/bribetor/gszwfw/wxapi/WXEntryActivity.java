/*
 * Adds nothing to WXCallbackActivity; all of this activity's behaviour comes from that inherited
 * class.
 */
package com.bribetor.gszwfw.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
