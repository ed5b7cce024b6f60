/*
 * Boots the app as a device would. The application must be PiscesApplication, and the launcher
 * activity is found from the manifest's launch intent rather than named, then taken through
 * create, start and resume. The checks read GameLog's record of what the push setup and the
 * channel SDK were told, and the entry lists are compared exactly, so order counts.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.cocos2dx.common.PiscesApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, as a device does it: the application, then the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpPushAndTheSdkAdapter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PiscesApplication);
        // Resolving the launcher from the package manager ties the test to the manifest: if the
        // launcher is not AppActivity or a subclass of it, the getInstance check below fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity == AppActivity.getInstance());
        assertEquals(List.of("init appKey=YOUR_UMENG_APPKEY channel=com.obtedex deviceType=1"
                + " pushSecret=YOUR_UMENG_MESSAGE_SECRET"), GameLog.messages("UMConfigure"));
        List<String> push = GameLog.messages("PushAgent");
        assertEquals("notificationOnForeground=false", push.get(0));
        assertEquals("messageHandler=org.cocos2dx.common.PiscesApplication$1", push.get(1));
        // The device token comes from the registration callback, so only its form, word
        // characters, is checked.
        assertTrue(push.get(2).matches("registered, deviceToken=\\w+"));
        // init comes before onCreate and setSDKListener, then onStart and onResume follow from
        // setup. The exact comparison makes any extra or reordered call fail.
        assertEquals(List.of("init org.cocos2dx.lua.AppActivity", "onCreate", "setSDKListener",
                "onStart", "onResume"), GameLog.messages("MLGameSDK"));
    }
}
