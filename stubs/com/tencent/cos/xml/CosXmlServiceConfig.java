/* Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService). */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    final boolean https;
    final String region;

    private CosXmlServiceConfig(boolean https, String region) {
        this.https = https;
        this.region = region;
    }

    public static class Builder {

        private boolean https = true;
        private String region;

        public Builder isHttps(boolean https) { this.https = https; return this; }
        public Builder setRegion(String region) { this.region = region; return this; }
        /** This replacement prints no debug log either way. */
        public Builder setDebuggable(boolean debuggable) { return this; }
        public CosXmlServiceConfig builder() { return new CosXmlServiceConfig(https, region); }
    }
}
