/*
 * Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService): requests go out
 * through the JDK's HttpURLConnection.
 */
package com.tencent.qcloud.core.http;

import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.common.QCloudServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

public class QCloudHttpClient {

    private static final QCloudHttpClient instance = new QCloudHttpClient();

    public static QCloudHttpClient getDefault() {
        return instance;
    }

    public HttpTask resolveRequest(HttpRequest<?> request) {
        return new HttpTask(request);
    }

    public static class HttpTask {

        private final HttpRequest<?> request;

        HttpTask(HttpRequest<?> request) {
            this.request = request;
        }

        /** Sends the request and reads the whole answer as text. */
        public HttpResult<String> executeNow() throws QCloudClientException, QCloudServiceException {
            try {
                HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                // Only the request's URL and method reach the connection, so no headers or body
                // are sent, unlike the SDK's client, which sends the request's headers and body.
                connection.setRequestMethod(request.method);
                int code = connection.getResponseCode();
                try (InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    String content = body == null ? "" : new String(body.readAllBytes(), StandardCharsets.UTF_8);
                    return new HttpResult<>(code, connection.getResponseMessage(), content);
                }
            } catch (IOException e) {
                throw new QCloudClientException("http request fails: " + e, e);
            }
        }
    }
}
