/* Stand-in for Umeng's handler of pushed messages (see PushAgent): logs a notification message. */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Log.i("PushAgent", "notification message " + msg);
    }
}
