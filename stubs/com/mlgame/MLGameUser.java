/*
 * Stand-in for the channel SDK's account calls (see MLGameSDK): a local guest account.
 */
package com.mlgame;

import android.graphics.Bitmap;
import android.util.Log;

import com.mlgame.sdk.MLGameListener;
import com.mlgame.sdk.MLUserExtraData;
import com.mlgame.sdk.verify.MLGameToken;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class MLGameUser {

    /** The calls that isSupport says yes to. */
    public static final Set<String> SUPPORTED = new HashSet<>(Arrays.asList("login", "logout",
            "switchLogin", "exit", "showAccountCenter", "submitExtraData", "customExtraData"));

    private static final MLGameUser instance = new MLGameUser();
    private final String guestId = String.valueOf(100000 + new Random().nextInt(900000));

    public static MLGameUser getInstance() {
        return instance;
    }

    private MLGameListener listener() {
        return MLGameSDK.getInstance().getSDKListener();
    }

    public boolean isSupport(String method) {
        return SUPPORTED.contains(method);
    }

    /** Signs in the guest: the same user id each time, a fresh token. */
    public void login() {
        Log.d(MLGameSDK.TAG, "login " + guestId);
        listener().onAuthResult(new MLGameToken(true, guestId, UUID.randomUUID().toString()));
    }

    public void logout() {
        Log.d(MLGameSDK.TAG, "logout");
        listener().onLogout();
    }

    public void switchLogin() {
        Log.d(MLGameSDK.TAG, "switchLogin");
        listener().onSwitchAccount();
    }

    public void exit() {
        Log.d(MLGameSDK.TAG, "exit");
        MLGameSDK.getInstance().activity.finish();
    }

    /** The account center shows a screenshot of the game, asked for off the main thread. */
    public void showAccountCenter() {
        new Thread(() -> {
            Bitmap bitmap = listener().onBitmap();
            Log.d(MLGameSDK.TAG, "showAccountCenter screenshot "
                    + (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight()));
        }, "MLGameAccountCenter").start();
    }

    public void submitExtraData(MLUserExtraData data) {
        Log.d(MLGameSDK.TAG, "submitExtraData " + data);
    }

    public void customExtraData(String extraData) {
        Log.d(MLGameSDK.TAG, "customExtraData " + extraData);
    }
}
