/*
 * Receives results that the WeChat SDK delivers through this activity. onCreate forwards the
 * intent to AppActivity.wxApi, which then calls onReq or onResp. onResp passes the SendAuth code
 * of a successful reply to AppActivity.listener_weiXin, but only while ReqState is 0. It then sets
 * ReqState to -1 and finishes.
 */
package com.fendedex.uiplh.wxapi;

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
            // On any exception the SDK will not call back. Reset ReqState and close this screen
            // here.
            AppActivity.ReqState = -1;
            finish();
        }

    }

    @Override
    public void onReq(BaseReq req) {

        Log.d("AD_TAG", "onPayFinish, errCode = " );
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        Log.d("AD_TAG", "微信回调"+resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");

                break;

            case BaseResp.ErrCode.ERR_OK:

                // The shared flag gates delivery: with any value other than 0, a success is
                // dropped. The cast requires a SendAuth response.
                if (AppActivity.ReqState == 0) {

                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    String code = sendResp.code;

                    AppActivity.listener_weiXin(code);

                }

                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            default:
                Log.e("AD_TAG", "发送返回");
                break;
        }
        // Clearing the flag after every outcome stops one request's state from applying to the
        // next reply.
        AppActivity.ReqState = -1;
        finish();


    }
}
