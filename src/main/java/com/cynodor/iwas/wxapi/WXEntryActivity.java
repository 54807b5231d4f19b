/*
 * Handles the WeChat SDK callback and passes the code from a successful login to AppActivity.
 * onCreate hands the intent to the shared AppActivity.wxApi, which calls onReq or onResp here, and
 * both finish the activity. AppActivity.ReqState is static state shared with AppActivity: a code
 * is forwarded only while it is 0.
 */
package com.cynodor.iwas.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

// 继承接口并重写2个方法
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    // 接受IWXAPIEventHandler实例发回给第三方应用程序的微信请求
    @Override
    public  void  onCreate( Bundle  savedInstanceState ) {
        super.onCreate( savedInstanceState );
        try{
            // handleIntent calls onResp on this activity; any exception from it is printed, and the
            // catch resets ReqState and finishes.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        }catch (Exception e){
            e.printStackTrace();
            AppActivity.ReqState = -1;
            finish();
        }
    }


    /**
     * Requests that WeChat starts are not handled; the activity only logs and closes.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
        finish();
    }
    /**
     * 请求结果回到时被调用
     */
    @Override
    public  void  onResp( BaseResp  baseResp ){
        Log.d("AD_TAG","微信回调"+baseResp.errCode);
        // Only ERR_OK can reach AppActivity; cancel, denial and every other code are just logged.
        switch  (baseResp.errCode){
            case    BaseResp.ErrCode.ERR_OK:
                if (AppActivity.ReqState == 0) {
                    // The cast expects ReqState 0 to mean the pending request was a SendAuth
                    // login.
                    SendAuth.Resp sendResp = (SendAuth.Resp) baseResp;
                    String code = sendResp.code;
                    //拉取token接口
                    AppActivity.listener_weiXin(code);
                }
                break;
            case  BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG","发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case  BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;
            default:
                Log.e("AD_TAG","发送返回");
                break;
        }
        // This runs for every errCode, so each response uses up the pending state and later ones
        // forward nothing.
        AppActivity.ReqState = -1;
        finish();
    }
}
