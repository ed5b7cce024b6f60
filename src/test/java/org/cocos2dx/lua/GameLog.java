/*
 * Reads Robolectric's captured log as the record of what the code under test sent out. await scans
 * one tag for a prefix every 20 ms, for up to ten seconds. lua applies await to the bridge's
 * "Function(" entries and drops the closing parenthesis. messages returns at once.
 */
package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** What the game's Lua side and the stand-ins were told, as read from the log. */
public final class GameLog {

    private GameLog() {
    }

    /**
     * The messages logged under tag that start with prefix, prefix cut off; waits up to ten seconds
     * for count of them, as other threads log them.
     */
    public static List<String> await(String tag, String prefix, int count) throws InterruptedException {
        // The deadline is checked only after a full scan, so after ten seconds a short list comes
        // back; callers then fail on its size or an index, not here.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            List<String> found = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.startsWith(prefix)) {
                    found.add(item.msg.substring(prefix.length()));
                }
            }
            if (found.size() >= count || System.currentTimeMillis() > end) {
                return found;
            }
            Thread.sleep(20);
        }
    }

    /** The values that the Lua function got, waiting for count of them. */
    public static List<String> lua(String function, int count) throws InterruptedException {
        List<String> values = new ArrayList<>();
        for (String call : await("Cocos2dxLuaJavaBridge", function + "(", count)) {
            // Drops the final character. For a logged "QCFileOnProgress(8192|20000)" with prefix
            // "QCFileOnProgress(", this yields "8192|20000".
            values.add(call.substring(0, call.length() - 1));
        }
        return values;
    }

    /** The messages logged under tag so far. */
    public static List<String> messages(String tag) throws InterruptedException {
        // Any list meets a count of zero, so this never sleeps and returns only what is logged so
        // far.
        return await(tag, "", 0);
    }
}
