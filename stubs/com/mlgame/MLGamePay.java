/*
 * Stand-in for the channel SDK's billing (see MLGameSDK): nothing is ever paid.
 */
package com.mlgame;

import android.app.Activity;
import android.util.Log;

import com.mlgame.sdk.MLPayParams;
import com.mlgame.sdk.MLPayResult;

public class MLGamePay {

    private static final MLGamePay instance = new MLGamePay();

    public static MLGamePay getInstance() {
        return instance;
    }

    public void pay(Activity activity, MLPayParams params) {
        Log.d(MLGameSDK.TAG, "pay " + params);
        MLGameSDK.getInstance().getSDKListener().onPayResult(new MLPayResult("unpaid: no billing service"));
    }
}
