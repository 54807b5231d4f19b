/*
 * Receives WeChat SDK results in a short-lived activity and forwards a login code to AppActivity
 * only when AppActivity.ReqState is 0. The shared wxApi dispatches the intent to onReq or onResp,
 * and each of these finishes the activity.
 */
package com.garlezo.ywqfzz.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		try {
			AppActivity.wxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
			AppActivity.ReqState = -1;
			finish();
		}
	}

	public void onReq(BaseReq req) {
		Log.d("AD_TAG", "onPayFinish, errCode = ");
		finish();
	}

	public void onResp(BaseResp baseResp) {
		Log.d("AD_TAG", "微信回调" + baseResp.errCode);
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.e("AD_TAG", "请求被拒绝");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.e("AD_TAG", "发送取消");
				Log.e("AD_TAG", "请求被拒绝");
				break;
			case BaseResp.ErrCode.ERR_OK:
				// Leaving the switch here still runs the reset and finish below.
				if (AppActivity.ReqState != 0) {
					break;
				}
				// This cast relies on ReqState 0 marking a pending SendAuth request.
				SendAuth.Resp resp = (SendAuth.Resp) baseResp;
				String code = resp.code;
				AppActivity.listener_weiXin(code);
				break;
			default:
				Log.e("AD_TAG", "发送返回");
				break;
		}
		// The reset runs on every path, so a repeated result cannot send a second code.
		AppActivity.ReqState = -1;
		finish();
	}
}
