/*
 * Static bridge between the upload code in QServer and the Cocos2d-x game. It starts uploads with
 * the activity taken from AppActivity, and it posts upload progress, state changes and completion
 * to QCFileFunc on the GL thread. Both uploadQCFile overloads call init first, because every
 * callback casts pInst to Cocos2dxActivity. release drops the shared service held by QServer.
 */
package org.weldabex.cosfile;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;

public class QCFileMgr {

	/**
	 * Set lazily on the first upload and reused for every callback after that.
	 */
	private static  Activity pInst ; 
    private static String TAG = "cosxmlfile";
    private static void init(){
      if (pInst==null)  pInst = AppActivity.getInstance();
    }
      //回调
    public  static  void onFinished(final int ret,final String strResult) {
    	((Cocos2dxActivity)pInst).runOnGLThread(new Runnable() {
			@Override
			public void run() {
                 // ret is 0 with the object's access URL on success, and 1 with the error text on
                 // failure, as QServer passes them.
                 QCFileFunc.onFinished(ret,strResult);
                 Log.d(TAG, "QCFileMgr.onFinished: "+ret);
			}
		});
    	
    }
	//回调
    public  static  void onProgressCallback(long complete,long target) {
    	((Cocos2dxActivity)pInst).runOnGLThread(new Runnable() {
			@Override
			public void run() {
			QCFileFunc.onProgressCallback(complete,target);
			}
		});
    }
    //回调
    public  static  void onStateChanged(final String strState) {
    	((Cocos2dxActivity)pInst).runOnGLThread(new Runnable() {
			@Override
			public void run() {
                 QCFileFunc.onStateChanged(strState);
                 Log.d(TAG, "onStateChanged: "+strState);
			}
		});
    }
    //释放资源
    public static void release(){
         QServer.release();
    }
    
    // 远程路径：userid/随机数 mode 时间戳 扩展名
    public static void uploadQCFile(String filename,int userid,int mode,int datatype,String cerurl){
    	init();
    	// Gives 1 to 10000, and %04d pads it to four places with zeros. userid 42, randomNum 7,
    	// mode 1, ts 123 and datatype 0 give "42/000711123.png".
    	int randomNum =(int) (Math.random()*10000 +1);
    	// Milliseconds, so this part adds about thirteen digits to the name.
    	long ts = System.currentTimeMillis();
    	// datatype 0 gives .png, and any other value gives .jpg.
    	String extension = datatype == 0 ? ".png": ".jpg";
    	String remotePath  = String.format("%d/%04d%d%d%s", userid,randomNum,mode,ts,extension);
    	Log.d(TAG, "remotePath="+remotePath);
    	QServer.UploadFile(pInst, filename,remotePath,cerurl);
    }

    /**
     * The caller's remotePath is used as given, and QServer still prefixes it with "zoneheadimg/".
     */
    public static void uploadQCFile(String filename,String remotePath,String cerurl){
        init();
        Log.d(TAG, "remotePath="+remotePath);
        QServer.UploadFile(pInst, filename,remotePath,cerurl);
    }
}
