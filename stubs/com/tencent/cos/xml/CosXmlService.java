/*
 * Small working replacement for the Tencent COS SDK, which is not served here. Buckets are folders
 * "cos/<bucket>" in the external storage, and an upload stores the file's bytes there as the
 * object, after getting credentials from the provider as the real service must.
 */
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Environment;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CosXmlService extends CosXmlSimpleService {

    private final CosXmlServiceConfig config;
    private final BasicLifecycleCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config,
            BasicLifecycleCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Stores the file at srcPath as cosPath in bucket, reporting the bytes done; returns its URL. */
    public String putObject(String bucket, String cosPath, String srcPath,
            CosXmlProgressListener progressListener) throws Exception {
        credentialProvider.getCredentials();
        File src = new File(srcPath);
        File object = new File(Environment.getExternalStorageDirectory(), "cos/" + bucket + "/" + cosPath);
        try (InputStream in = new FileInputStream(src)) {
            object.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(object)) {
                byte[] buffer = new byte[8192];
                long complete = 0;
                long target = src.length();
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    complete += n;
                    progressListener.onProgress(complete, target);
                }
            }
        }
        // The real COS SDK sends the object to this bucket URL over HTTP, but this stub writes it
        // only under external storage, so nothing can be fetched from the URL returned.
        return (config.https ? "https://" : "http://") + bucket + ".cos." + config.region
                + ".myqcloud.com/" + cosPath;
    }

    /** Nothing is held open between uploads, so there is nothing to free. */
    public void release() {
    }
}
