package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays WeChat's part, which isn't installed under Robolectric: it sends its answers to an app's
 * wxapi.WXEntryActivity through the SDK's own channel, as WeChat does.
 */
final class WeChat {
    private static final String TOKEN = "com.tencent.mm.openapi.token";
    private static final String ENTRY = ".wxapi.WXEntryActivity";

    /** The entry activities that the app's manifest declares. */
    static List<Class<? extends Activity>> entryActivities() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Class<? extends Activity>> entries = new ArrayList<>();
        for (ActivityInfo activity : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // Only names ending in .wxapi.WXEntryActivity count. Class.forName throws if the
            // manifest names a class that isn't on the classpath.
            if (activity.name.endsWith(ENTRY)) {
                entries.add(Class.forName(activity.name).asSubclass(Activity.class));
            }
        }
        return entries;
    }

    /** WeChat's answer to a request, delivered to the entry activity, which then runs. */
    static Activity answer(Class<? extends Activity> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return deliver(entry, bundle);
    }

    /** Sends a request's or an answer's bundle to the entry activity and starts it. */
    static Activity deliver(Class<? extends Activity> entry, Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The package is the entry's name without the suffix, for example
        // "a.b.wxapi.WXEntryActivity" gives "a.b".
        args.targetPkgName = entry.getName().substring(0, entry.getName().length() - ENTRY.length());
        args.token = TOKEN;
        args.bundle = bundle;
        // Without this, getNextStartedActivity could return an intent from an earlier start, such
        // as login_weiXin's request.
        shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(app, args);
        // This is null if send started no activity, and putExtra then throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", TOKEN);
        // setup() runs the entry's lifecycle, so whatever the entry logs while handling the intent
        // comes after this clear.
        ShadowLog.clear();
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    /** The scripts that reached the game since the last delivery. */
    static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        // This relies on the bridge stub logging each script under its TAG.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
