/*
 * Stand-in for the channel's sign-in and payment SDK, which is not served here: no accounts and
 * no billing. It keeps the activity and listener it is given, logs each call under the tag
 * "MLGameSDK", and answers through the listener as a local guest account would.
 */
package com.mlgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mlgame.sdk.MLGameListener;

public class MLGameSDK {

    static final String TAG = "MLGameSDK";
    private static final MLGameSDK instance = new MLGameSDK();

    Activity activity;
    private MLGameListener listener;

    public static MLGameSDK getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        Log.d(TAG, "init " + activity.getClass().getName());
    }

    public void setSDKListener(MLGameListener listener) {
        this.listener = listener;
        Log.d(TAG, "setSDKListener");
    }

    public MLGameListener getSDKListener() {
        return listener;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void onCreate() { Log.d(TAG, "onCreate"); }
    public void onStart() { Log.d(TAG, "onStart"); }
    public void onRestart() { Log.d(TAG, "onRestart"); }
    public void onResume() { Log.d(TAG, "onResume"); }
    public void onPause() { Log.d(TAG, "onPause"); }
    public void onStop() { Log.d(TAG, "onStop"); }
    public void onDestroy() { Log.d(TAG, "onDestroy"); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent.getAction());
    }
}
