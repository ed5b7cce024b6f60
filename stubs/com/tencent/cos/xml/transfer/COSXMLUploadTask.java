/* Part of the Tencent COS SDK replacement (see com.tencent.cos.xml.CosXmlService). */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public class COSXMLUploadTask {

    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private TransferStateListener stateListener;

    public synchronized void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
        notifyAll();
    }

    public synchronized void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
        notifyAll();
    }

    public synchronized void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
        notifyAll();
    }

    /** Waits for the three listeners, so that none misses an event, then uploads. */
    void run(CosXmlService service, String bucket, String cosPath, String srcPath) {
        CosXmlRequest request = new CosXmlRequest();
        try {
            synchronized (this) {
                // The upload blocks here until all three listeners are set, and waits forever if
                // one is never set. The real SDK starts without waiting for them.
                while (progressListener == null || resultListener == null || stateListener == null) {
                    wait();
                }
            }
            stateListener.onStateChanged(TransferState.IN_PROGRESS);
            CosXmlResult result = new CosXmlResult();
            result.accessUrl = service.putObject(bucket, cosPath, srcPath, progressListener);
            stateListener.onStateChanged(TransferState.COMPLETED);
            resultListener.onSuccess(request, result);
        } catch (Exception e) {
            stateListener.onStateChanged(TransferState.FAILED);
            // Every failure is passed as a client exception with a null service exception. The
            // real SDK reports errors answered by the server through the service exception.
            resultListener.onFail(request, new CosXmlClientException(e), null);
        }
    }
}
