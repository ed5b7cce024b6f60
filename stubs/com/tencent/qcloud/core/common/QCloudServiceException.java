/* Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService). */
package com.tencent.qcloud.core.common;

public class QCloudServiceException extends Exception {

    public QCloudServiceException(String message) {
        super(message);
    }
}
