/*
 * Holds one shared CosXmlService and uploads local files to a fixed bucket in the ap-guangzhou
 * region. UploadFile first calls init, which builds the service once under a class lock, using a
 * MyCredentialProvider for the given credential URL. Later calls reuse that service and ignore a
 * different URL until release clears it. Each upload builds its own TransferManager and task,
 * whose progress, result and state listeners report through QCFileMgr. createFile is a separate
 * helper that makes a file of a set size in the external cache.
 */
package org.weldabex.cosfile;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class QServer {

	/**
	 * Assigned only by the private constructor and cleared by release. A non-null value is what
	 * stops init from building another service.
	 */
	public static CosXmlService cosXmlService;
	public static final String TAG = "cosxmlfile";

	/*
	 * 腾讯云PAAS平台上申请的appid
	 */
	public final static String appid = "YOUR_APP_ID";
	/*
	 * 图片上传到的目标区域
	 */
	public static final String region = "ap-guangzhou";

	/**
	 * The constructor stores the service in the static field as a side effect, and init discards
	 * the instance itself.
	 */
	private QServer(Context context, String certurl) {
		CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().isHttps(true) // 是否使用https请求,默认为https请求
				.setRegion(region).setDebuggable(true) // 是否打印调试日志
				.builder();
		MyCredentialProvider credentialProvider = new MyCredentialProvider(
				certurl);
		cosXmlService = new CosXmlService(context, serviceConfig,
				credentialProvider);
	}

	/*
	 * 上传文件
	 * 
	 * @ctx 上下文
	 * 
	 * @filename 本地文件名
	 * 
	 * @uploadname 远程文件名
	 */
	public static void UploadFile(Context ctx, String filename,
			String uploadname, String cerurl) {
		init(ctx, cerurl);

		String bucket = "aquarius-portrait-"+appid; // cos v5 的 bucket 名需带上 appid
		// An uploadname of "42/000711123.png" becomes the key "zoneheadimg/42/000711123.png".
		String cosPath = "zoneheadimg/"+uploadname;
		TransferConfig transferConfig = new TransferConfig.Builder().build();
		TransferManager transferManager = new TransferManager(cosXmlService,
				transferConfig);
		// 上传
		COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket,
				cosPath, filename, null);
		// 设置上传进度回调
		cosxmlUploadTask
				.setCosXmlProgressListener(new CosXmlProgressListener() {
					@Override
					public void onProgress(long complete, long target) {
						// Multiplying by 1.0f forces float division, so complete 512 and target
						// 2048 give 25 instead of integer 0.
						float progress = 1.0f * complete / target * 100;
						Log.d(TAG,
								String.format("progress = %d%%", (int) progress));
						QCFileMgr.onProgressCallback(complete, target);
					}
				});
		// 设置完成和失败的回调
		cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
			@Override
			public void onSuccess(CosXmlRequest request, CosXmlResult result) {
				QCFileMgr.onFinished(0, result.accessUrl);
			}
			
			@Override
			public void onFail(CosXmlRequest request,
					CosXmlClientException clientException,
					CosXmlServiceException serviceException) {
				// A client exception takes priority and is sent as its toString. Otherwise the
				// service exception's message is sent. Both cases report ret 1.
				if (clientException != null) {
					Log.d(TAG, "Failed: " + clientException.toString());
					QCFileMgr.onFinished(1, clientException.toString());
				} else {
					Log.d(TAG, "Failed: " + serviceException.getMessage());
					QCFileMgr.onFinished(1, serviceException.getMessage());
				}
			}
		});
		// 设置任务状态回调, 可以查看任务过程
		cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
			@Override
			public void onStateChanged(TransferState state) {
				Log.d(TAG, "Task state:" + state.name());
				// The enum name is passed as a plain string so the game side receives text.
				QCFileMgr.onStateChanged(state.name());
			}
		});
	}

	/**
	 * Names the file after the current millisecond with a .txt suffix. It sets the length without
	 * writing any content, and the finally block closes the file even when setLength throws.
	 */
	public static String createFile(Context ctx, long fileSize)
			throws IOException {
		String filePath = ctx.getExternalCacheDir().getPath() + File.separator
				+ System.currentTimeMillis() + ".txt";
		// Mode "rws" writes both content and metadata synchronously to the device.
		RandomAccessFile randomAccessFile = new RandomAccessFile(filePath, "rws");
		try {
			// 预设文件长度
			randomAccessFile.setLength(fileSize);
		} finally {
			randomAccessFile.close();
		}
		return filePath;
	}

	public static void init(Context ctx, String certurl) {
		synchronized (QServer.class) {
			// Checking inside the lock means concurrent first uploads create only one service.
			if (cosXmlService == null) {
				new QServer(ctx, certurl);
				String cacheDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/pisces/croped/";
				// Sets the SDK's global cache path, and only when the service is first built.
				CosXmlSimpleService.appCachePath = cacheDir;
			}
		}
	}

	/**
	 * After release, the next UploadFile builds a fresh service, which can use a new credential
	 * URL.
	 */
	public static void release() {
		if (cosXmlService != null) {
			cosXmlService.release();
			cosXmlService = null;
		}
	}
}
