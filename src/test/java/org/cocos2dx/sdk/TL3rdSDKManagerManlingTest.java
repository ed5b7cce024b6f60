/*
 * Drives the channel adapter singleton after a full AppActivity setup and watches both of its
 * outputs: the SDK's log entries for what the adapter passes down, and the bridge's log through
 * GameLog for what it passes to Lua. Work the adapter posts to the main thread only runs once the
 * main looper is idled, so tests idle it before reading. The account center asks from its own
 * thread, so that result is awaited. Codes seen here: 1101 and 1102 for login, 1404 for logout,
 * 1201 for switch, 2001 for pay.
 */
package org.cocos2dx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mlgame.MLGameSDK;
import com.mlgame.MLGameUser;
import com.mlgame.sdk.verify.MLGameToken;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameLog;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Each job of the channel SDK adapter, from the AppActivity that starts it. */
@RunWith(RobolectricTestRunner.class)
public class TL3rdSDKManagerManlingTest {

    private ActivityController<AppActivity> controller;
    private TL3rdSDKManagerManling sdk;

    @Before
    public void start() {
        // The activity must be built before the adapter is used: its onCreate runs the adapter's
        // init, which hands the SDK this activity and registers the listener that the tests call
        // later.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        sdk = (TL3rdSDKManagerManling) TL3rdSDKManagerManling.getInstance();
    }

    /**
     * Pairs consecutive arguments as key and value; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key.
     */
    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** What the SDK logged for the call, once the main thread has run what was posted to it. */
    private static List<String> sdkCalls(String call) throws InterruptedException {
        // Runs anything the adapter posted to the main thread first. A count of 0 makes the read
        // immediate, so the entries must already be logged.
        ShadowLooper.idleMainLooper();
        return GameLog.await("MLGameSDK", call + " ", 0);
    }

    @Test
    public void loginGivesTheGameUidAndToken() throws Exception {
        sdk.login();

        String result = GameLog.lua("TL3rdSDKLoginCallback", 1).get(0);
        // The payload after "1101|" is JSON, and substring(5) skips exactly those five characters.
        assertTrue(result.startsWith("1101|"));
        JSONObject json = new JSONObject(result.substring(5));
        // The uid must equal the id the SDK logged at login, so the adapter passes the SDK's user
        // id on unchanged.
        assertEquals(sdkCalls("login").get(0), json.getString("uid"));
        assertFalse(json.getString("token").isEmpty());
    }

    @Test
    public void failedSignInGives1102() throws Exception {
        // Calls the registered listener directly, as the SDK would on a rejected sign-in, without
        // going through login.
        MLGameSDK.getInstance().getSDKListener().onAuthResult(new MLGameToken(false, null, null));

        assertEquals(List.of("1102|login failed"), GameLog.lua("TL3rdSDKLoginCallback", 1));
    }

    @Test
    public void logoutGives1404AndSwitchAccount1201() throws Exception {
        sdk.logout();
        // Runs anything logout posted before switchAccount begins; the two Lua values are then
        // compared in order.
        ShadowLooper.idleMainLooper();
        sdk.switchAccount();

        assertEquals(List.of("1404|switch account", "1201|switch account"), GameLog.lua("TL3rdSDKUserCallback", 2));
    }

    @Test
    public void payHandsTheOrderToTheSdkAndTheUnpaidAnswerToTheGame() throws Exception {
        // The game's keys differ from the SDK's: areaId becomes serverId, gold becomes coinNum and
        // notifyUrl becomes payNotifyUrl, and buyNum comes out as 1.
        HashMap<String, String> order = map("areaId", "s1", "roleLevel", "12", "price", "6", "gold", "60",
                "productId", "p60", "notifyUrl", "http://pay/notify");
        sdk.pay(order);
        String params = sdkCalls("pay").get(0);
        for (String param : new String[] {"buyNum=1", "coinNum=60", "payNotifyUrl=http://pay/notify",
                "price=6", "productId=p60", "roleLevel=12", "serverId=s1"}) {
            assertTrue(params, params.contains(param));
        }
        // MLGamePay answers every order as unpaid, and the adapter reports that to Lua as 2001
        // with the message shown.
        assertEquals(List.of("2001|switch account"), GameLog.lua("TL3rdSDKPayCallback", 1));

        order.put("notifyUrl", "");
        sdk.pay(order);
        // An empty notifyUrl leaves payNotifyUrl unset rather than setting it to an empty string.
        assertFalse(sdkCalls("pay").get(1).contains("payNotifyUrl"));

        order.put("gold", "lots");
        // gold and roleLevel are parsed as integers, so a non-number throws out of pay before the
        // order reaches the SDK; that is why the logged count stays at 2.
        assertThrows(NumberFormatException.class, () -> sdk.pay(order));
        order.put("roleLevel", "high");
        assertThrows(NumberFormatException.class, () -> sdk.pay(order));
        assertEquals(2, sdkCalls("pay").size());
    }

    @Test
    public void submitDataNamesTheEventFromCallTypeAndRenamesKeys() throws Exception {
        // callType 2 to 5 map in order to these names; callType 4, for example, gives events[2],
        // upgrade.
        String[] events = {"createRole", "enterGame", "upgrade", "exitGame"};
        for (int callType = 2; callType <= 5; callType++) {
            sdk.submitData(map("callType", String.valueOf(callType), "recharge", "30"));
            // With a callType, recharge logs as 0 even though the map holds 30, and role keys that
            // are absent log as null.
            assertEquals("{eventName=" + events[callType - 2] + ", recharge=0, roleCTime=null, roleId=null,"
                    + " roleLevel=null, roleName=null, serverId=null, serverName=null, vipLevel=null}",
                    sdkCalls("submitExtraData").get(callType - 2));
        }
        // callType 7 falls outside 2 to 5 and logs nothing, so the entry at index 4 is the
        // eventName call below.
        sdk.submitData(map("callType", "7"));
        // Without a callType the event name comes from eventName, and areaId, areaName, createtime
        // and level become serverId, serverName, roleCTime and roleLevel.
        sdk.submitData(map("eventName", "levelUp", "recharge", "30", "roleId", "r9", "roleName", "Ann",
                "areaId", "s1", "areaName", "S 1", "createtime", "1700", "level", "12", "vipLevel", "3"));

        assertEquals("{eventName=levelUp, recharge=30, roleCTime=1700, roleId=r9, roleLevel=12,"
                + " roleName=Ann, serverId=s1, serverName=S 1, vipLevel=3}", sdkCalls("submitExtraData").get(4));
    }

    @Test
    public void callsTheSdkDoesNotSupportAreSkipped() throws Exception {
        // SUPPORTED is shared static state, so the finally restores it and later tests still see
        // submitExtraData as supported.
        MLGameUser.SUPPORTED.remove("submitExtraData");
        try {
            assertFalse(sdk.isSupport("submitExtraData"));
            sdk.submitData(map("callType", "2"));
            assertEquals(List.of(), sdkCalls("submitExtraData"));
        } finally {
            MLGameUser.SUPPORTED.add("submitExtraData");
        }
    }

    @Test
    public void callWithDataHandsOnlyCustomExtraDataToTheSdk() throws Exception {
        // Only funcName CustomExtraData passes extraData on; any other name is dropped, so just
        // one entry is logged.
        sdk.callWithData(map("funcName", "CustomExtraData", "extraData", "{\"a\":1}"));
        sdk.callWithData(map("funcName", "other", "extraData", "x"));

        assertEquals(List.of("{\"a\":1}"), sdkCalls("customExtraData"));
    }

    @Test
    public void exitDialogClosesTheGame() {
        sdk.showExitDlg();
        ShadowLooper.idleMainLooper();

        // The exit path ends in the SDK finishing the activity it was given at init, which is this
        // controller's.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void accountCenterGetsA1152x786Screenshot() throws Exception {
        // The SDK asks the listener for the bitmap from a thread of its own, so await polls until
        // that thread has logged the size.
        sdk.showAccountCenter();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("1152x786"), GameLog.await("MLGameSDK", "showAccountCenter screenshot ", 1));
    }

    /** Its GL thread captures and notifies before the caller waits. */
    public static class FastGLActivity extends AppActivity {
        @Override
        public void runOnGLThread(Runnable runnable) {
            runnable.run();
        }
    }

    @Test
    public void accountCenterGetsTheScreenshotWhenTheGLThreadIsFirst() throws Exception {
        // Its onCreate hands this activity to the adapter's init and makes it what
        // AppActivity.getInstance returns, so the capture is expected to go through the inline
        // runOnGLThread.
        Robolectric.buildActivity(FastGLActivity.class).setup();
        sdk.showAccountCenter();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("1152x786"), GameLog.await("MLGameSDK", "showAccountCenter screenshot ", 1));
    }

    @Test
    public void lifecycleAndChannelReachTheSdk() throws Exception {
        assertEquals("0", sdk.getCurrChannel());
        // Resetting the log drops the entries from setup, so only the calls below are compared.
        ShadowLog.reset();
        // restart drives onRestart, onStart and onResume; each reaches the SDK through
        // AppActivity's overrides, in that order.
        controller.pause().stop().restart().resume().newIntent(new Intent("open"));
        controller.get().startActivityForResult(new Intent("pick"), 1);
        // Delivers result code 2 for request 1, which the SDK logs as onActivityResult 1 2; the
        // result's intent is not logged.
        shadowOf(controller.get()).receiveResult(new Intent("pick"), 2, null);
        controller.pause().stop().destroy();

        // destroy shows up as onDestroy because AppActivity.onDestroy calls the adapter's destroy,
        // which reaches the SDK's onDestroy.
        assertEquals(List.of("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent open",
                "onActivityResult 1 2", "onPause", "onStop", "onDestroy"), GameLog.messages("MLGameSDK"));
    }
}
