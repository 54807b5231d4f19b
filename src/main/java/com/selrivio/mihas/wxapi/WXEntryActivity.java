/*
 * Receives WeChat OpenSDK callbacks through the shared AppActivity.wxApi. AppActivity.ReqState is
 * static state shared with the caller. A successful response passes its SendAuth code to
 * AppActivity.listener_weiXin only when ReqState is 0. Both a handled response and a handling
 * error set ReqState back to -1.
 */
package com.selrivio.mihas.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	try{
		// Routes the launching intent's result to onReq or onResp; a failure is printed and ends it.
		AppActivity.wxApi.handleIntent(getIntent(), this);
	}catch (Exception e){
		e.printStackTrace();
		// Resetting to -1 clears the pending state, so a later OK response is not read as an auth
		// result.
		AppActivity.ReqState=-1;
		finish();
	}

    }

	//微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq baseReq) {
		Log.d("AD_TAG","onPayFinish, errCode = ");
		// onReq leaves ReqState untouched and only closes this screen.
		finish();
	}

	//发送到微信请求的响应结果
	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("AD_TAG","微信回调"+baseResp.errCode );


		// Only ERR_OK acts on the response; cancel, denial and any other code are just logged.
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:

				//用户同意
				if (AppActivity.ReqState == 0) {
					// Reached only with ReqState 0, where the response is treated as an
					// authorization result and its code is handed on.
					SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
					final String code = authResp.code;
					AppActivity.listener_weiXin(code);
				}


				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Log.e("AD_TAG","发送取消");
				Log.e("AD_TAG","请求被拒绝");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Log.e("AD_TAG","请求被拒绝");
				break;
			default:
				Log.e("AD_TAG","发送返回");
				break;
		}
		// Runs after every branch, so one response consumes the pending state and a repeated OK
		// cannot pass a code again.
		AppActivity.ReqState=-1;
		finish();
	}
}
