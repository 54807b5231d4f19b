/*
 * Handles the WeChat SDK callback. onCreate passes the launch intent to
 * AppActivity.wxApi.handleIntent, which calls back onReq or onResp on this activity. onResp
 * forwards the SendAuth code to AppActivity.listener_weiXin only on ERR_OK while the shared static
 * AppActivity.ReqState is 0. It then sets ReqState to -1 and closes. onReq, onResp and the
 * exception path all end in finish().
 */
package com.obrafen.jkhtsdg.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If handleIntent throws, the exception is printed. Neither callback runs, so the catch
        // resets ReqState and finishes the activity.
        try {
            // 处理微信返回
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            AppActivity.ReqState = -1;
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
        // Incoming requests are not processed: the activity closes and ReqState is left unchanged.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG", "微信回调" + resp.errCode);
        switch (resp.errCode) {

            //发送请求的错误码 错误码 -4：用户拒绝授权 -2：用户取消 0:成功
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e("AD_TAG", "请求被拒绝");
                break;

            //发送请求成功
            case BaseResp.ErrCode.ERR_OK:
                // Only a response that arrives while ReqState is 0 yields a code. If ReqState is
                // already -1, the success is logged above but dropped here.
                if (AppActivity.ReqState == 0) {
                    SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                    String code=sendResp.code;
                    AppActivity.listener_weiXin(code);

                }
                break;
            default:
                Log.e("AD_TAG", "发送返回");
                break;
        }
        // This runs after every response code, so a later response is not forwarded unless
        // ReqState is set to 0 again.
        AppActivity.ReqState = -1;
        finish();

    }
}
