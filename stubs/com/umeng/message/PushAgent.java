/*
 * Stand-in for Umeng's push agent (see com.umeng.commonsdk.UMConfigure): logs its settings
 * under the tag "PushAgent", and registers the device with a token issued here.
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class PushAgent {

    private static final String TAG = "PushAgent";
    private static PushAgent instance = null;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificaitonOnForeground(boolean show) {
        Log.i(TAG, "notificationOnForeground=" + show);
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        Log.i(TAG, "messageHandler=" + handler.getClass().getName());
    }

    public void register(IUmengRegisterCallback callback) {
        String deviceToken = UUID.randomUUID().toString().replace("-", "");
        Log.i(TAG, "registered, deviceToken=" + deviceToken);
        // The callback runs at once on the caller's thread and never gets onFailure. The real
        // agent answers later, after contacting Umeng's servers.
        callback.onSuccess(deviceToken);
    }
}
