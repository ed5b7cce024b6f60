/*
 * Stand-in for the cocos2d-x engine's renderer: nothing is drawn, so a capture of the screen is a
 * blank picture of the screen's size.
 */
package org.cocos2dx.lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Cocos2dxRenderer {

    /** Saves the screen as a PNG file and returns its path, or "" when it can't be written. */
    public static String CaptureScreen() {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        Bitmap bitmap = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888);
        try {
            File file = File.createTempFile("capture", ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getPath();
        } catch (IOException e) {
            return "";
        } finally {
            bitmap.recycle();
        }
    }
}
