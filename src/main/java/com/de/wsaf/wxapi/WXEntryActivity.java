package com.de.wsaf.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

/**
 * WeChat SDK callback activity; the SDK requires it under the wxapi package with this exact class
 * name. It only forwards the result and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

  @Override  
  public void onCreate(Bundle savedInstanceState) {  
    super.onCreate(savedInstanceState);
      try{

          // Passes the launching intent to the shared API object, which calls onReq or onResp on
          // this activity. A null wxApi is caught below, which resets ReqState and finishes.
          AppActivity.wxApi.handleIntent(getIntent(),this);

      }catch(Exception e){

          e.printStackTrace();
          AppActivity.ReqState = -1;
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
            case BaseResp.ErrCode.ERR_OK:
                //登录
                if(AppActivity.ReqState==0){
                    // Cast assumes every successful response while ReqState is 0 is a login reply;
                    // any other response type would throw ClassCastException here.
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    final String code = sendResp.code;
                    // Only the auth code reaches the game; state is not checked or passed
                    // on.
                    AppActivity.listener_weiXin(code);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Log.e("AD_TAG","发送取消");
                Log.e("AD_TAG","请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                Log.e("AD_TAG","请求被拒绝");
                break;
            default:
                Log.e("AD_TAG","发送返回");
                break;
        }
        // Reset runs for every result, so a later success with no new request set to 0 is ignored.
        AppActivity.ReqState = -1;
        finish();
	}
}
