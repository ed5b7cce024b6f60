/*
 * Shows a status-bar notification when a broadcast arrives, unless the screen is on and this app
 * is in front. onReceive reads the message text and id from the intent extras, builds a
 * notification whose tap reopens AppActivity, and posts it under that id.
 */
package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import cn.uc.gamesdk.R;

import java.util.List;

public class NotificationAlarmReceiver extends BroadcastReceiver {
    /** 屏幕亮着且本应用处于前台 */
    protected static boolean isTopActivity(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        Log.e("isTopActivity", "isTopActivity : " + isScreenOn);
        String packageName = context.getPackageName();
        ActivityManager manager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        return list.size() > 0 && isScreenOn && packageName.equals(list.get(0).topActivity.getPackageName());
    }

    @Override
    public void onReceive(Context context,Intent intent){
        Log.e("onCreate", "Notify onReceive : " + intent.getStringExtra("msg"));
        // Skips the notification when the user is already looking at the game.
        if(isTopActivity(context)){
            return;
        }

        final String strMsg = intent.getStringExtra("msg");
        // A missing id extra gives 0.
        final int nID = intent.getIntExtra("id",0);
        NotificationManager mNM = (NotificationManager)context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Intent appIntent = new Intent(context, AppActivity.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using nID as the request code keeps one PendingIntent per id, and FLAG_UPDATE_CURRENT
        // updates an existing one with the same id in place.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, nID, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder =  new Notification.Builder(context);
        // Set the info for the views that show in the notification panel.
        builder.setContentText(strMsg);
        builder.setContentTitle(context.getString(R.string.app_name));// the label of the entry
        builder.setSmallIcon(R.drawable.icon);// the icon for the status bar
        builder.setTicker(strMsg);
        builder.setAutoCancel(true); // make the notification automatically
        // cancelled upon selection
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(contentIntent);
        // Posting under the same id as an earlier alarm replaces that notification instead of
        // adding a second one.
        mNM.notify(nID, builder.build());
    }
}
