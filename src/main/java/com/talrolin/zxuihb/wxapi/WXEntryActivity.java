/*
 * Acts as the WeChat SDK callback screen: it passes its intent to the shared AppActivity.wxApi and
 * handles the result in onResp. A successful response while the static AppActivity.ReqState is 0
 * forwards the login code to AppActivity.listener_weiXin. ReqState returns to -1 once the response
 * is handled.
 */
package com.talrolin.zxuihb.wxapi;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			AppActivity.wxApi.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
			AppActivity.ReqState=-1;
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("AD_TAG", "onPayFinish, errCode = ");
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("AD_TAG", "微信回调" + resp.errCode);
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED: Log.e("AD_TAG","请求被拒绝");break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:Log.e("AD_TAG","发送取消");
					Log.e("AD_TAG","请求被拒绝");break;
			case BaseResp.ErrCode.ERR_OK:
					if(AppActivity.ReqState==0){
						SendAuth.Resp sendResp=(SendAuth.Resp)resp;

						String code=sendResp.code;

					// For example, errCode 0 with ReqState 0 reaches this call, while errCode 0
					// with ReqState -1 skips it and only resets.
					AppActivity.listener_weiXin(code);

					}

			break;
			default:Log.e("AD_TAG","发送返回");break;
		}


		AppActivity.ReqState=-1;
		finish();


	}

}
