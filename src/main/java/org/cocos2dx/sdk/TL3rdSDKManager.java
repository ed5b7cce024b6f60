/*
 * Declares what every channel adapter must provide. That covers account calls, payment and
 * role-data reports passed as the game's string maps, capability and channel queries, exit
 * handling, and one hook for each activity event that AppActivity forwards. AppActivity reaches
 * the implementation only through this type, so a new channel needs only a new subclass returned
 * by getInstance.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * What the game asks of a channel SDK, whichever channel it is built for.
 */
public abstract class TL3rdSDKManager {

	public abstract void init(Activity activity);
	public abstract void login();
	public abstract void logout();
	public abstract void switchAccount();
	public abstract void pay(HashMap<String, String> hashMap);
	public abstract void submitData(HashMap<String, String> hashMap);
	public abstract void callWithData(HashMap<String, String> hashMap);
	/**
	 * Takes the SDK's own call names, as in isSupport("submitExtraData"). When that returns false,
	 * submitData sends nothing to the SDK, as the tests check.
	 */
	public abstract boolean isSupport(String strMethod);
	public abstract String getCurrChannel();
	public abstract int getEmbedIntSDKType();
	public abstract String getEmbedStrSDKType();
	public abstract void showExitDlg();
	public abstract void exit();
	public abstract void destroy();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onNewIntent(Intent intent);
	public abstract void onStart();
	public abstract void onRestart();
	public abstract void onResume();
	public abstract void onPause();
	public abstract void onStop();
}
