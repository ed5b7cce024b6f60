/*
 * Forwards upload events to three global Lua functions: the finish result as "ret|result", byte
 * progress as "complete|target", and the state name unchanged. Per the tests, ret is 0 with the
 * object's URL on success and 1 with the exception text on failure.
 */
package org.weldabex.cosfile;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands the upload's results to the game's Lua side. Called on the GL thread.
 */
public class QCFileFunc {

    public static void onFinished(int ret, String strResult) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("QCFileOnFinished", ret + "|" + strResult);
    }

    public static void onProgressCallback(long complete, long target) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("QCFileOnProgress", complete + "|" + target);
    }

    public static void onStateChanged(String strState) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("QCFileOnStateChanged", strState);
    }
}
