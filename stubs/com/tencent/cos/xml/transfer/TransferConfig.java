/*
 * Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService): nothing to set.
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    public static class Builder {

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
