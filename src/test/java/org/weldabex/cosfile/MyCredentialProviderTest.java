/*
 * Checks MyCredentialProvider.parseStandardSTSJsonResponse against hand-written responses.
 * Credentials may sit at the top level or inside "result", and the key time is start;expiry in
 * seconds, with start taken from the clock when absent. A null response, or one without
 * credentials, gives null. A positive errno throws with the server's msg, and text that is not
 * JSON throws a fixed message.
 */
package org.weldabex.cosfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCredentialProviderTest {

    /**
     * A fragment without braces, spliced into objects so the same credentials are tested at both
     * nesting levels.
     */
    private static final String CREDENTIALS =
            "\"credentials\":{\"tmpSecretId\":\"id\",\"tmpSecretKey\":\"key\",\"sessionToken\":\"token\"}";

    private static SessionQCloudCredentials parse(String response) throws QCloudClientException {
        return MyCredentialProvider.parseStandardSTSJsonResponse(response);
    }

    @Test
    public void credentialsWithOrWithoutResultAndStartTime() throws Exception {
        SessionQCloudCredentials wrapped =
                parse("{\"result\":{" + CREDENTIALS + ",\"startTime\":100,\"expiredTime\":200}}");
        assertEquals("id key token 100;200", wrapped.getSecretId() + " " + wrapped.getSecretKey() + " "
                + wrapped.getToken() + " " + wrapped.getKeyTime());

        // The parser reads the clock after this line, so its start may be one second later; both
        // values are accepted.
        long now = System.currentTimeMillis() / 1000;
        String keyTime = parse("{" + CREDENTIALS + ",\"expiredTime\":9999999999}").getKeyTime();
        assertTrue(keyTime, keyTime.equals(now + ";9999999999") || keyTime.equals((now + 1) + ";9999999999"));
    }

    @Test
    public void noCredentialsGiveNullUnlessErrnoIsAboveZero() throws Exception {
        assertNull(parse(null));
        // errno 0 is not an error: without credentials it gives null, unlike errno 3 below.
        assertNull(parse("{\"errno\":0}"));
        assertNull(parse("{\"result\":{}}"));
        assertTrue(assertThrows(QCloudClientException.class, () -> parse("{\"errno\":3,\"msg\":\"denied\"}"))
                .getMessage().contains("denied"));
    }

    @Test
    public void textThatIsNotJsonThrows() {
        assertEquals("parse session json fails",
                assertThrows(QCloudClientException.class, () -> parse("<html>busy</html>")).getMessage());
    }
}
