/*
 * Turns each channel SDK result into one call of a global Lua function, with one function each for
 * login, account and payment events. Code and message are joined with a bar and nothing is
 * escaped: code 1101 with message ok reaches Lua as "1101|ok", so a bar inside msg shows up as an
 * extra field.
 */
package org.cocos2dx.sdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands the channel SDK's results to the game's Lua side as "code|msg". Called on the GL thread.
 */
public class TL3rdSDKHelper {

	public static void LoginCallback(int code, String msg) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("TL3rdSDKLoginCallback", code + "|" + msg);
	}

	public static void UserCallback(int code, String msg) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("TL3rdSDKUserCallback", code + "|" + msg);
	}

	public static void PayCallback(int code, String msg) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("TL3rdSDKPayCallback", code + "|" + msg);
	}
}
