/*
 * Checks how each WXEntryActivity that the manifest declares handles answers other than a
 * successful pending login, under Robolectric. Each test sets the static AppActivity.ReqState
 * before every delivery, then delivers a bundle through WeChat. It then checks the scripts the
 * bridge logged, ReqState afterward, and whether the activity is finishing. Setup starts
 * AppActivity first, so its static fields are in place before any delivery.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

/** The rules of the login result in each of the 39 entry activities, beyond a login's success. */
@RunWith(RobolectricTestRunner.class)
public class LoginResultRulesTest {
    private List<Class<? extends Activity>> entries;

    @Before
    public void startApp() throws Exception {
        // Starting AppActivity sets the static wxApi, and the app that listener_weiXin needs to
        // reach runOnGLThread.
        Robolectric.buildActivity(AppActivity.class).setup();
        entries = WeChat.entryActivities();
    }

    /**
     * Only errCode varies; the fixed code would show up in WeChat.scripts() if any answer were
     * forwarded.
     */
    private static SendAuth.Resp answer(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "code-from-wechat";
        return resp;
    }

    @Test
    public void failedLoginForwardsNothingAndEndsIt() {
        // Every code is tried against every entry; for example, 3 codes over 39 entries make 117
        // deliveries.
        int[] failures = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED,
                BaseResp.ErrCode.ERR_COMM};
        for (int errCode : failures) {
            for (Class<? extends Activity> entry : entries) {
                String which = entry.getName() + " " + errCode;
                // ReqState is static, so the -1 left by the previous pair would let the check
                // below pass without the entry doing anything.
                AppActivity.ReqState = 0;

                Activity activity = WeChat.answer(entry, answer(errCode));

                assertEquals(which, Collections.emptyList(), WeChat.scripts());
                assertEquals(which, -1, AppActivity.ReqState);
                assertTrue(which, activity.isFinishing());
            }
        }
    }

    @Test
    public void successWithNoLoginPendingForwardsNothing() {
        for (Class<? extends Activity> entry : entries) {
            // With no login pending, even ERR_OK must forward nothing.
            AppActivity.ReqState = -1;

            Activity activity = WeChat.answer(entry, answer(BaseResp.ErrCode.ERR_OK));

            assertEquals(entry.getName(), Collections.emptyList(), WeChat.scripts());
            assertTrue(entry.getName(), activity.isFinishing());
        }
    }

    @Test
    public void missingWxApiIsPrintedAndEndsIt() {
        // Stays null for the whole loop, since nothing here starts AppActivity again.
        AppActivity.wxApi = null;
        for (Class<? extends Activity> entry : entries) {
            AppActivity.ReqState = 0;

            Activity activity = WeChat.answer(entry, answer(BaseResp.ErrCode.ERR_OK));

            assertEquals(entry.getName(), Collections.emptyList(), WeChat.scripts());
            assertEquals(entry.getName(), -1, AppActivity.ReqState);
            assertTrue(entry.getName(), activity.isFinishing());
        }
    }

    @Test
    public void requestFromWeChatIsLoggedAndClosed() {
        Bundle request = new Bundle();
        // A request from WeChat rather than an answer, written straight into the bundle.
        new GetMessageFromWX.Req().toBundle(request);
        for (Class<? extends Activity> entry : entries) {
            AppActivity.ReqState = 0;

            Activity activity = WeChat.deliver(entry, request);

            // WeChat.deliver clears ShadowLog before starting the entry, so the first log under
            // that tag comes from this entry.
            assertEquals(entry.getName(), "onPayFinish, errCode = ",
                    ShadowLog.getLogsForTag("AD_TAG").get(0).msg);
            assertEquals(entry.getName(), Collections.emptyList(), WeChat.scripts());
            // A request leaves a pending login pending.
            assertEquals(entry.getName(), 0, AppActivity.ReqState);
            assertTrue(entry.getName(), activity.isFinishing());
        }
    }
}
