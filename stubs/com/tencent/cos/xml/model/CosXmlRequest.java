/* Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService). */
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
