package org.cocos2dx.javascript;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. It registers the app with WeChat; the game's script starts a WeChat login
 * through login_weiXin, and each app's wxapi.WXEntryActivity hands the answer back through
 * listener_weiXin.
 */
public class AppActivity extends Cocos2dxActivity {
    // The app's id registered with WeChat's open platform.
    public static final String APP_ID = "wx6d3c1f0a5b8e7d24";

    public static IWXAPI wxApi;
    // 0 while a login is pending, -1 when nothing is.
    public static int ReqState = -1;

    private static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listener_weiXin reads app, so calling it before any AppActivity has been created throws
        // a NullPointerException.
        app = this;
        // wxApi stays null until onCreate runs, so login_weiXin before then throws a
        // NullPointerException.
        wxApi = WXAPIFactory.createWXAPI(this, APP_ID, false);
        wxApi.registerApp(APP_ID);
    }

    // Called by the game's script through the cocos JavaScript bridge.
    public static void login_weiXin() {
        // The login is marked pending before the request goes out, so an answer that arrives finds
        // ReqState at 0.
        ReqState = 0;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    public static void listener_weiXin(final String code) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.listener_weiXin(\"" + code + "\");");
            }
        });
    }
}
