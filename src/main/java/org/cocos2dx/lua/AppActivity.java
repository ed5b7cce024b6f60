/*
 * Runs the game's activity and relays every Android lifecycle callback, activity result and new
 * intent to the channel adapter that TL3rdSDKManagerManling.getInstance returns. Each override
 * calls the superclass first and the adapter second. onCreate publishes the activity through the
 * static instance before calling the adapter's init, so anything that init reaches can already
 * find the activity through getInstance.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.TL3rdSDKManager;
import org.cocos2dx.sdk.TL3rdSDKManagerManling;

/**
 * The game's launcher activity. Starts the channel SDK adapter and forwards each lifecycle
 * callback to it.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Holds the most recently created activity. Nothing here clears it, so after onDestroy
     * getInstance still returns the finished activity.
     */
    private static AppActivity instance = null;

    public static AppActivity getInstance() {
        return instance;
    }

    /**
     * Looks the adapter up on every call instead of caching it, so each callback reaches whatever
     * getInstance returns at that moment.
     */
    private TL3rdSDKManager sdk() {
        return TL3rdSDKManagerManling.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        sdk().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Android's onDestroy goes to the adapter's destroy, because TL3rdSDKManager declares no
        // onDestroy hook.
        sdk().destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk().onNewIntent(intent);
    }
}
