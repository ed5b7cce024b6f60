/*
 * Checks the alarm receiver by sending its broadcast straight to the declared component and then
 * running the main looper, so the receiver has finished before any assertion. The shadow
 * notification manager shows what was posted: title, text, ticker, icon, auto-cancel and a content
 * intent that reopens AppActivity. The id decides whether a notification replaces another, and a
 * task whose top is AppActivity suppresses posting.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationAlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Sends the alarm broadcast to the receiver that the manifest declares. */
    private void alarm(String msg, Integer id) {
        // An explicit component reaches only NotificationAlarmReceiver, with no action needed to
        // match an intent filter.
        Intent intent = new Intent().setComponent(new ComponentName(app, NotificationAlarmReceiver.class));
        intent.putExtra("msg", msg);
        // Leaving id out, rather than putting a default, exercises the receiver's own fallback,
        // which the second test shows to be id 0.
        if (id != null) {
            intent.putExtra("id", id);
        }
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper; idling it runs onReceive before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alarmPostsANotificationThatOpensTheGame() {
        alarm("Energy is full", 7);

        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals("Pisces", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Energy is full", notification.tickerText);
        assertEquals(cn.uc.gamesdk.R.drawable.icon, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        // The flags must be exactly these two; any further flag set by the receiver fails the
        // equality.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
    }

    @Test
    public void sameIdReplacesAnotherIdAddsAndNoIdIsZero() {
        alarm("first", 3);
        alarm("second", 3);
        alarm("other", 4);
        alarm("no id", null);

        // Four alarms give three notifications: the second id-3 alarm replaces the first, while id
        // 4 and the id-less 0 are added.
        assertEquals(3, shadowOf(notifications).size());
        assertEquals("second", shadowOf(notifications).getNotification(3).tickerText);
        assertEquals("no id", shadowOf(notifications).getNotification(0).tickerText);
    }

    @Test
    public void noNotificationWhileTheGameIsInFront() {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, AppActivity.class);
        ActivityManager activities = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow activity manager now reports AppActivity as the top of the only running task,
        // which the receiver takes to mean the game is in front.
        shadowOf(activities).setTasks(List.of(top));

        alarm("Energy is full", 7);

        assertEquals(0, shadowOf(notifications).size());
    }
}
