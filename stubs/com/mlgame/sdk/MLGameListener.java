/*
 * Stand-in for the channel SDK's listener (see com.mlgame.MLGameSDK): how it answers the game.
 */
package com.mlgame.sdk;

import android.graphics.Bitmap;

import com.mlgame.sdk.verify.MLGameToken;

import java.util.Map;

public interface MLGameListener {

    void onResult(int resultCode, String msg);

    void onInitResult(MLInitResult result);

    Bitmap onBitmap();

    void onSwitchAccount();

    void onSwitchAccount(Map map);

    void onCustomData(String data);

    void onLogout();

    void onPayResult(MLPayResult result);

    void onLoginResult(Map map);

    void onAuthResult(MLGameToken token);

    void onScreenCapturer(IScreenCapturerCallBack callBack);
}
