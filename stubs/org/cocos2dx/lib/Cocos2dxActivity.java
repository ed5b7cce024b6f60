/*
 * Stand-in for the cocos2d-x engine's activity: no renderer and no Lua, only one real background
 * thread standing for the engine's GL thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    private static final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    /** Runs the runnable later on the GL thread, never on the caller's. */
    public void runOnGLThread(Runnable runnable) {
        glThread.execute(runnable);
    }
}
