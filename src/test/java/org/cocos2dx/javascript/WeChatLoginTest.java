/*
 * Checks the login path end to end under Robolectric. Starting AppActivity creates wxApi,
 * login_weiXin sends an auth request, and a successful answer delivered to each entry activity
 * reaches the game's script. The setup clears both static fields so that no test sees state left
 * by another.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The app's jobs: start, WeChat login request, WeChat login result in each of the 39 apps. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Before
    public void reset() {
        AppActivity.wxApi = null;
        AppActivity.ReqState = -1;
    }

    @Test
    public void startCreatesWxApi() {
        Robolectric.buildActivity(AppActivity.class).setup();

        assertNotNull(AppActivity.wxApi);
    }

    @Test
    public void loginSendsAuthRequestToWeChat() {
        Robolectric.buildActivity(AppActivity.class).setup();

        AppActivity.login_weiXin();

        assertEquals(0, AppActivity.ReqState);
        // Robolectric records the started intent instead of launching it, so the request's target
        // package and extras can be read back.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(sent.getExtras()).scope);
    }

    @Test
    public void loginResultReachesGameScriptInEveryApp() throws Exception {
        // The wx.code system property can override the code sent in each answer.
        String code = System.getProperty("wx.code", "code-from-wechat");
        List<Class<? extends Activity>> entries = WeChat.entryActivities();
        // Fewer declared entries would otherwise let the loop pass while checking fewer apps.
        assertEquals(39, entries.size());
        for (Class<? extends Activity> entry : entries) {
            // Restarting AppActivity each pass refreshes app, and login_weiXin sets ReqState back
            // to 0 before each answer.
            Robolectric.buildActivity(AppActivity.class).setup();
            AppActivity.login_weiXin();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = code;

            Activity activity = WeChat.answer(entry, resp);

            // The exact script that listener_weiXin builds, for example
            // window.listener_weiXin("code-from-wechat"); by default.
            assertEquals(entry.getName(),
                    Collections.singletonList("window.listener_weiXin(\"" + code + "\");"), WeChat.scripts());
            assertEquals(entry.getName(), -1, AppActivity.ReqState);
            assertTrue(entry.getName(), activity.isFinishing());
        }
    }
}
