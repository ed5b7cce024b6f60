/*
 * Sets up push messaging when the application process starts: onCreate calls initPush, which
 * configures the SDK with the key and secret, then sets up the PushAgent's display, message
 * handler and device registration.
 */
package org.cocos2dx.common;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

public class PiscesApplication extends Application {
    /**
     * 初始化友盟推送
     * @param strAppKey
     * @param strAppSecret
     */
    protected void initPush(String strAppKey, String strAppSecret){
        // Runs first so the agent below is obtained only after the SDK is configured with this app
        // key, package name and secret.
        UMConfigure.init(this, strAppKey, getPackageName(), UMConfigure.DEVICE_TYPE_PHONE, strAppSecret);
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        // Notifications that arrive while the app is in the foreground are not shown.
        mPushAgent.setNotificaitonOnForeground(false);
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            /**
             * 自定义通知栏样式的回调方法
             * */
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Defers to the default handling, so notifications look as the SDK draws them.
                super.dealWithNotificationMessage(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);

        IUmengRegisterCallback callback = new IUmengRegisterCallback(){
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
            }

            @Override
            public void onFailure(String code, String message) {

            }
        };
        // The registration result comes back through the callback above, whose success and failure
        // branches do nothing with it.
        mPushAgent.register(callback);
    }

    @Override
    public void onCreate(){
        super.onCreate();
        initPush("YOUR_UMENG_APPKEY","YOUR_UMENG_MESSAGE_SECRET");
    }
}
