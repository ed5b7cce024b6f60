/* Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService). */
package com.tencent.qcloud.core.http;

import java.net.URL;

public class HttpRequest<T> {

    final URL url;
    final String method;

    private HttpRequest(URL url, String method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static class Builder<T> {

        private URL url;
        private String method = "GET";

        public Builder<T> url(URL url) { this.url = url; return this; }
        public Builder<T> method(String method) { this.method = method; return this; }
        /**
         * The real builder also takes headers and a body. This stub can send neither.
         */
        public HttpRequest<T> build() { return new HttpRequest<>(url, method); }
    }
}
