/*
 * Runs real uploads of a 20000-byte file after AppActivity setup, with CredentialServer answering
 * credential requests on a free local port. Outcomes are read as the Lua calls logged through
 * GameLog, and stored objects are read back from the cos folder of external storage. QCFileMgr
 * keeps the credential URL between uploads, so stop always releases it and the failure test
 * releases it between attempts.
 */
package org.weldabex.cosfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import credserver.CredentialServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.GameLog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Uploads of a picture, after AppActivity has started, against the credential server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QCFileMgrTest {

    private Activity activity;
    private HttpServer server;
    private String url;
    private String png;
    /**
     * Counts the results already read, so each result() call returns the next QCFileOnFinished
     * value in order.
     */
    private int finished = 0;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Port 0 lets the system pick a free port, and the URL is built from the port actually
        // bound.
        server = CredentialServer.start(0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        png = File.createTempFile("picture", ".png").getPath();
        // 20000 zero bytes, which the progress check expects to arrive as 8192, 16384 and then
        // 20000.
        Files.write(new File(png).toPath(), new byte[20000]);
    }

    @After
    public void stop() {
        // Releasing before the server stops keeps this test's credential URL from carrying into
        // the next test's uploads.
        QCFileMgr.release();
        server.stop(0);
    }

    /** The next result that the game gets. */
    private String result() throws Exception {
        // Pre-increment asks GameLog for one more value than last time and takes the newest, so
        // the second call waits for two values and returns the second.
        return GameLog.lua("QCFileOnFinished", ++finished).get(finished - 1);
    }

    /** Checks that the object the result names holds the picture's bytes. */
    private void assertStored(String result) throws Exception {
        String object = result.substring("0|https://".length()).replaceFirst("\\.cos\\.[^/]*", "");
        assertArrayEquals(Files.readAllBytes(new File(png).toPath()),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "cos/" + object).toPath()));
    }

    @Test
    public void uploadByUserIdStoresThePictureAndReportsToTheGame() throws Exception {
        // The user id 42 becomes the folder under zoneheadimg. The fourth argument picks the
        // extension: 0 gives .png here and 1 gives .jpg below.
        QCFileMgr.uploadQCFile(png, 42, 1, 0, url);

        String result = result();
        assertTrue(result, result.matches("0\\|https://aquarius-portrait-YOUR_APP_ID\\.cos\\.ap-guangzhou"
                + "\\.myqcloud\\.com/zoneheadimg/42/\\d+1\\d{13}\\.png"));
        assertStored(result);
        // Progress is cumulative bytes against the file size and ends at the full 20000.
        assertEquals(List.of("8192|20000", "16384|20000", "20000|20000"), GameLog.lua("QCFileOnProgress", 3));
        assertEquals(List.of("IN_PROGRESS", "COMPLETED"), GameLog.lua("QCFileOnStateChanged", 2));

        QCFileMgr.uploadQCFile(png, 42, 1, 1, url);
        assertTrue(result().endsWith(".jpg"));
    }

    @Test
    public void uploadUnderAGivenPath() throws Exception {
        // With a given path no name is generated: the object lands at zoneheadimg/ plus the path
        // exactly.
        QCFileMgr.uploadQCFile(png, "7/face.png", url);

        String result = result();
        assertEquals("0|https://aquarius-portrait-YOUR_APP_ID.cos.ap-guangzhou.myqcloud.com/zoneheadimg/7/face.png",
                result);
        assertStored(result);
    }

    @Test
    public void failuresReachTheGameAsCode1() throws Exception {
        // Extra contexts on the same server make the credential request fail in chosen ways: a
        // positive errno, and a body that is not JSON.
        server.createContext("/errno", exchange -> CredentialServer.reply(exchange, "{\"errno\":4}"));
        server.createContext("/text", exchange -> CredentialServer.reply(exchange, "busy"));
        // Starting a server and stopping it at once leaves a port with nothing listening, which
        // gives a connection failure.
        HttpServer closed = CredentialServer.start(0);
        closed.stop(0);
        // Every failure reaches Lua as code 1 followed by the client exception's text.
        String failure = "1|com.tencent.cos.xml.exception.CosXmlClientException: ";

        QCFileMgr.uploadQCFile(png, "a.png", url + "/errno");
        assertTrue(result().startsWith(failure + "get credentials error"));
        // The first credential URL is kept until release, so without these releases every attempt
        // would go to /errno.
        QCFileMgr.release();
        QCFileMgr.uploadQCFile(png, "a.png", url + "/text");
        assertEquals(failure + "parse session json fails", result());
        QCFileMgr.release();
        QCFileMgr.uploadQCFile(png, "a.png", "http://127.0.0.1:" + closed.getAddress().getPort());
        assertTrue(result().startsWith(failure + "http request fails"));
        QCFileMgr.release();
        // A path that does not exist fails on the file itself, and the message starts with that
        // path.
        QCFileMgr.uploadQCFile(png + "x", "a.png", url);
        assertTrue(result().startsWith(failure + png + "x"));
        // Waits for eight state entries across the four failed uploads and expects the last one to
        // be FAILED.
        assertEquals("FAILED", GameLog.lua("QCFileOnStateChanged", 8).get(7));
    }

    @Test
    public void theFirstCredentialUrlStaysUntilRelease() throws Exception {
        AtomicInteger second = new AtomicInteger();
        server.createContext("/second", exchange -> {
            second.incrementAndGet();
            CredentialServer.answer(exchange);
        });

        QCFileMgr.uploadQCFile(png, "a.png", url + "/first");
        QCFileMgr.uploadQCFile(png, "b.png", url + "/second");
        // Both uploads succeed and /second is never asked, because the second upload reuses the
        // URL from the first.
        assertTrue(result().startsWith("0|") && result().startsWith("0|"));
        assertEquals(0, second.get());

        QCFileMgr.release();
        // After release the next upload adopts the new URL, which is counted once.
        QCFileMgr.uploadQCFile(png, "c.png", url + "/second");
        assertTrue(result().startsWith("0|"));
        assertEquals(1, second.get());
    }

    @Test
    public void createFileMakesAFileOfTheSizeInTheExternalCache() throws Exception {
        // QServer.createFile writes a file of the given byte count into the activity's external
        // cache and returns its path.
        File file = new File(QServer.createFile(activity, 4096));

        assertEquals(4096, file.length());
        assertEquals(activity.getExternalCacheDir(), file.getParentFile());
    }
}
