/*
 * Stand-in for the cocos2d-x engine's bridge from Java to Lua: no Lua runs here, so each call is
 * logged under the tag "Cocos2dxLuaJavaBridge" as function(value).
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d("Cocos2dxLuaJavaBridge", luaFunctionName + "(" + value + ")");
    }
}
