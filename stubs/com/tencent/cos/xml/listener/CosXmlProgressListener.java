/* Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService). */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {

    void onProgress(long complete, long target);
}
