/*
 * Handles WeChat Open SDK callbacks: onCreate passes the launching intent to the shared
 * AppActivity.wxApi, which calls back onReq or onResp on this activity. AppActivity.ReqState is
 * the static state shared with AppActivity. When it is 0, a successful response forwards its login
 * code to AppActivity.listener_weiXin. onResp and the exception path both set it back to -1 and
 * close the activity.
 */
package com.braterio.uhysf.wxapi;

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
            // Any exception here is printed, and the catch then resets ReqState and finishes, as
            // onResp does.
            AppActivity.wxApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
            AppActivity.ReqState = -1;
            finish();
        }
    }

    /**
     * Requests sent from WeChat are not handled here: the activity only logs and closes, and
     * ReqState is left unchanged.
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("AD_TAG", "onPayFinish, errCode = ");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("AD_TAG", "微信回调" + resp.errCode);

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://-4  用户拒绝授权
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:  //-2 用户取消
                Log.e("AD_TAG", "发送取消");
                Log.e("AD_TAG", "请求被拒绝");
                break;
            case BaseResp.ErrCode.ERR_OK://0     发送成功
                // A success while ReqState is -1 forwards nothing. At 0 the response is taken to
                // be a SendAuth.Resp and cast to it.
                if (AppActivity.ReqState == 0) {
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
                    //用户换取access_token的code，仅在ErrCode为0时有效
                    final String code = sendAuthResp.code;
                    // The state string is never compared, so any success with ReqState 0
                    // forwards the code.
                    AppActivity.listener_weiXin(code);
                }
                break;
            default://其他错误
                Log.e("AD_TAG", "发送返回");
                break;
        }
        // Runs after every error code, so a later success cannot pass the ReqState check on a
        // stale value.
        AppActivity.ReqState = -1;
        finish();
    }
}
