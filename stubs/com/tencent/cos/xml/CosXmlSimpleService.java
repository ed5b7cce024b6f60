/* Part of the Tencent COS SDK replacement (see CosXmlService). */
package com.tencent.cos.xml;

public class CosXmlSimpleService {

    /** Where the SDK may keep files while it works; this replacement keeps none. */
    public static String appCachePath;
}
