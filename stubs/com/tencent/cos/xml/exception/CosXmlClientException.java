/* Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService). */
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
