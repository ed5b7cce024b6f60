/*
 * Adapts a third-party game SDK to the game's TL3rdSDKManager interface. init stores the activity,
 * starts the SDK and registers a listener whose callbacks hand login, logout, switch-account and
 * pay results to TL3rdSDKHelper on the Cocos2d GL thread as numeric codes. Calls from the game,
 * such as login, pay and submitData, read their arguments from string maps and forward them to the
 * SDK, mostly on the main or UI thread. The listener's onBitmap blocks its caller while the GL
 * thread captures the screen, sharing a lock, a flag, a path and a bitmap field with that thread.
 * Activity lifecycle events pass straight through.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.mlgame.MLGamePay;
import com.mlgame.MLGameSDK;
import com.mlgame.MLGameUser;
import com.mlgame.sdk.IScreenCapturerCallBack;
import com.mlgame.sdk.MLGameListener;
import com.mlgame.sdk.MLInitResult;
import com.mlgame.sdk.MLPayParams;
import com.mlgame.sdk.MLPayResult;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.MLUserExtraData;
import com.mlgame.sdk.verify.MLGameToken;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class TL3rdSDKManagerManling extends TL3rdSDKManager {

	private static final String TAG = "TL3rdSDKManagerManling";

	/**
	 * Singleton created on the first getInstance call; the constructor is private, so getInstance
	 * is the only way to obtain one.
	 */
	private static TL3rdSDKManager instance = null;

	/**
	 * Set by init; the methods that use it, and the listener callbacks that cast it to
	 * Cocos2dxActivity, need init to have run with a Cocos2dxActivity.
	 */
	private Activity mActivity = null;
	private Bitmap mBitmap = null;

	/**
	 * Monitor and flag pair for the onBitmap handshake: the GL runnable sets bCaptured and
	 * notifies under lock, and the waiting thread loops on bCaptured, so a notify that comes
	 * before the wait is not lost.
	 */
	private Integer lock = 0;
	private boolean bCaptured = false;
	private String szCapturePath = "";

	public static TL3rdSDKManager getInstance() {
		if (instance == null) {
			instance = new TL3rdSDKManagerManling();
		}
		return instance;
	}

	private TL3rdSDKManagerManling() {

	}

	@Override
	public void callWithData(HashMap<String, String> hashMap) {
		String strFuncName = hashMap.get("funcName");
		Log.d(TAG, "callWithData func="+strFuncName);
		// funcName must be present, as compareToIgnoreCase is called on it; any name other than
		// customExtraData is ignored.
		if (strFuncName.compareToIgnoreCase("customExtraData") == 0) {
			final String extraData = hashMap.get("extraData");
			Log.d(TAG, "cal customExtraData extra="+extraData);
			// Forwarded only when the SDK reports support, and then on the SDK's main thread.
			if (MLGameUser.getInstance().isSupport("customExtraData") == true) {
				MLGameSDK.getInstance().runOnMainThread(
						new Runnable() {
							@Override
							public void run() {
								MLGameUser.getInstance().customExtraData(extraData);
							}
						}
				);
			}
		}
	}

	@Override
	public void destroy() {
		MLGameSDK.getInstance().onDestroy();
	}

	//退出游戏
	@Override
	public void exit() {
	}

	@Override
	public String getCurrChannel() {
		return String.valueOf(MLSDK.getInstance().getCurrChannel());
	}

	@Override
	public int getEmbedIntSDKType() {
		return 220101;
	}

	@Override
	public String getEmbedStrSDKType() {
		return "SDK_ANDROID_MANLING";
	}

	/**
	 * Builds the login payload passed to LoginCallback, e.g. uid "123" and token "abc" give
	 * {"uid":"123","token":"abc"}; on a JSONException, whatever the object holds so far is still
	 * returned.
	 */
	public String getJsonStringLoginResp(String strCPID, String strToken) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", strCPID);
			json.put("token", strToken);

		} catch (JSONException e) {
			Log.e(TAG, "getJsonStringResp error");
		}
		return json.toString();
	}

	@Override
	public void init(Activity activity) {
		mActivity = activity;

		MLGameSDK.getInstance().init(mActivity);
		MLGameSDK.getInstance().onCreate();

		// Each callback that reaches game code reposts to the GL thread, and TL3rdSDKHelper is
		// called there.
		MLGameSDK.getInstance().setSDKListener(new MLGameListener() {

			@Override
			public void onResult(final int resultCode, final String objMsg) {
				Log.d(TAG, "onResult:code=" + resultCode + ", msg="+objMsg);
			}

			@Override
			public void onInitResult(MLInitResult mlInitResult) {
			}

			// 在GL线程截屏，等待完成后缩放为1152x786返回
			@Override
			public Bitmap onBitmap() {
				// Clears the previous capture so a stale flag or path cannot satisfy this wait.
				mBitmap = null;
				szCapturePath = "";
				bCaptured = false;
				((Cocos2dxActivity)mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// CaptureScreen runs on the GL thread and yields the path of the saved
						// image.
						szCapturePath = Cocos2dxRenderer.CaptureScreen();
						synchronized (lock) {
							bCaptured = true;
							lock.notify();
						}
					}
				});

				try	{
					// This blocks the caller until the GL runnable has captured, even if it notified
					// first. It must never be reached on the GL thread itself, or it never captures.
					synchronized (lock) {
						Log.e(TAG,"..........wait ");
						while (!bCaptured) lock.wait();
						// After the flag is set, this waits up to another 3000 ms, or until a
						// further notify, before the path is read.
						lock.wait(3000);
						Log.e(TAG,"..........onBitmap11 "+szCapturePath);
					}
					if(szCapturePath != "")
					{
						Bitmap bitmap = BitmapFactory.decodeFile(szCapturePath);
						if (bitmap != null) {
							int originWidth = bitmap.getWidth();
							int originHeight = bitmap.getHeight();
							Log.e(TAG,"..........onBitmap size"+originWidth+"|"+originHeight);
							Matrix matrix = new Matrix();
							// Separate x and y factors stretch the image to exactly 1152x786
							// whatever its aspect ratio; e.g. a 2304x1572 capture gives 0.5 and
							// 0.5, and a 1920x1080 one gives 0.6 and about 0.728.
							float scaleWidth = 1152 / (float)originWidth;
							float scaleHeight = 786 / (float)originHeight;
							matrix.postScale(scaleWidth, scaleHeight);
							mBitmap = Bitmap.createBitmap(bitmap, 0, 0, originWidth, originHeight, matrix, false);
							// The full-size decode is released once the scaled copy exists; if
							// decoding failed, mBitmap stays null and null is returned.
							bitmap.recycle();
						}

						Log.e(TAG,"..........onBitmap "+bitmap);
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				return mBitmap;

			}


			@Override
			public void onSwitchAccount() {
				Log.d(TAG, "onSwitchAccount  .. 1 ");
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// Both switch-account overloads report the same code 1201 and ignore the
						// map.
						TL3rdSDKHelper.UserCallback(1201, "switch account");
					}
				});
			}

			@Override
			public void onSwitchAccount(Map map) {
				Log.d(TAG, "onSwitchAccount  .. 2 ");
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						TL3rdSDKHelper.UserCallback(1201, "switch account");
					}
				});
			}

			@Override
			public void onCustomData(String data) {
			}

			@Override
			public void onLogout() {
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// Logout reaches the game as code 1404.
						TL3rdSDKHelper.UserCallback(1404, "switch account");
					}
				});
			}

			@Override
			public void onPayResult(MLPayResult mlPayResult) {
				Log.d(TAG, "onPayResult :" + mlPayResult);
				((Cocos2dxActivity) mActivity).runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// Every pay result is reported as code 2001; the contents of mlPayResult
						// are only logged.
						TL3rdSDKHelper.PayCallback(2001, "switch account");
					}
				});
			}

			@Override
			public void onLoginResult(Map map) {
			}

			@Override
			public void onAuthResult(MLGameToken mlGameToken) {
				// Success sends code 1101 with the uid and token JSON; failure sends code 1102.
				if(mlGameToken.isSuc()) {
					final String strResult = getJsonStringLoginResp(mlGameToken.getSdkUserID(), mlGameToken.getToken());
					((Cocos2dxActivity)mActivity).runOnGLThread(new Runnable(){
						@Override
						public void run() {
							TL3rdSDKHelper.LoginCallback(1101, strResult);
						}
					});
				} else {
					((Cocos2dxActivity)mActivity).runOnGLThread(new Runnable(){
						@Override
						public void run() {
							TL3rdSDKHelper.LoginCallback(1102, "login failed");
						}
					});
				}
			}

			@Override
			public void onScreenCapturer(IScreenCapturerCallBack callBack) {
            }
		});
	}

	@Override
	public boolean isSupport(String strMethod) {
		// Asks the SDK whether a named feature is available.
		return MLGameUser.getInstance().isSupport(strMethod);
	}

	//登录
	@Override
	public void login() {
		// login and switchAccount post to the activity's UI thread, not to the SDK's
		// runOnMainThread used elsewhere.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MLGameUser.getInstance().login();
			}
		});
	}

	@Override
	public void logout() {
		if(MLGameUser.getInstance().isSupport("logout") == true) {
			MLGameSDK.getInstance().runOnMainThread(
					new Runnable() {
						@Override
						public void run() {
							MLGameUser.getInstance().logout();
						}
					}
			);
		}
	}

	/**
	 * From here to onStop, each Activity callback is forwarded unchanged to the SDK.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MLGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		MLGameSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		MLGameSDK.getInstance().onPause();
	}

	@Override
	public void onRestart() {
		MLGameSDK.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		MLGameSDK.getInstance().onResume();
	}

	@Override
	public void onStart() {
		MLGameSDK.getInstance().onStart();
	}

	@Override
	public void onStop() {
		MLGameSDK.getInstance().onStop();
	}

	@Override
	public void pay(HashMap<String, String> hashMap) {
		String strOrder = hashMap.get("orderId");
		final String strAreaId = hashMap.get("areaId");
		final String strAreaName = hashMap.get("areaName");
		final String strRoleName = hashMap.get("roleName");
		final String strRoleId = hashMap.get("roleId");
		// roleLevel and gold are parsed here on the calling thread, so a missing or non-numeric
		// value throws before anything is posted; price is parsed later, inside the runnable.
		final int nLevel = Integer.valueOf(hashMap.get("roleLevel"));
		final String strProductName = hashMap.get("productName");
		final String strProductDesc = hashMap.get("productDesc");
		final String strMoney = hashMap.get("price");
		final String strExtData = hashMap.get("touchuan");
		final String strCurrency = hashMap.get("currency");
		final String strProductId = hashMap.get("productId");
		final String strVip = hashMap.get("vip");
		final String strNotifyUrl = hashMap.get("notifyUrl");
		// Quantity is fixed at one item per order.
		final int nBuyNum =  1;
		final int nGold = Integer.valueOf(hashMap.get("gold"));


		Log.d(TAG, "start pay :" + strMoney + ",notify="+strNotifyUrl+", ext="+strExtData);
		MLGameSDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				MLPayParams lPayParams = new MLPayParams();
				lPayParams.setBuyNum(nBuyNum);//这里默认1
				lPayParams.setCurrency("CNY");//道具货币 (CNY)
				lPayParams.setCoinNum(nGold);//钻石数量或游戏货币数量
				lPayParams.setExtension(strExtData);//CP提供的透传信息
				lPayParams.setPrice(Integer.valueOf(strMoney));//商品价格
				lPayParams.setProductId(strProductId);//cp产品id
				lPayParams.setProductName(strProductName);//产品名字
				lPayParams.setProductDesc(strProductDesc);//产品说明
				lPayParams.setRoleId(strRoleId);//角色id
				lPayParams.setRoleLevel(nLevel);//角色等级
				lPayParams.setRoleName(strRoleName);//角色名字
				lPayParams.setServerId(strAreaId);//服务器id
				lPayParams.setServerName(strAreaName);//服务器名字
				lPayParams.setVip(strVip);//vip等级
				// notifyUrl must be present in the map, since isEmpty is called on it; an empty
				// value leaves the notify URL unset on the params.
				if (!strNotifyUrl.isEmpty()) {
					lPayParams.setPayNotifyUrl(strNotifyUrl);
				}
				MLGamePay.getInstance().pay(mActivity,lPayParams);
			}
		});
	}

	public void showAccountCenter() {
		if(MLGameUser.getInstance().isSupport("showAccountCenter") == true) {
			MLGameSDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					MLGameUser.getInstance().showAccountCenter();
				}
			});
		}
	}

	@Override
	public void showExitDlg() {
		Log.d(TAG, "showExitDlg :");
		// The exit dialog is requested only when the SDK supports exit; exceptions from exit are
		// caught inside the runnable so they do not escape on the main thread.
		if (MLGameUser.getInstance().isSupport("exit") == true) {
			MLGameSDK.getInstance().runOnMainThread(
					new Runnable() {
						@Override
						public void run() {
							try {
								MLGameUser.getInstance().exit();
							}catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
			);
		}
	}

	//提交数据
	@Override
	public void submitData(HashMap<String, String> hashMap) {
		if(MLGameUser.getInstance().isSupport("submitExtraData") == true) {
			MLUserExtraData mlUserExtraData = new MLUserExtraData();
			String strCallType = hashMap.get("callType");
			String strEvent = hashMap.get("eventName");
			String strRecharge = hashMap.get("recharge");
			// With no eventName, callType picks the event and forces recharge to "0", e.g.
			// callType "3" gives enterGame; any type other than 2 to 5 returns without submitting,
			// and a non-numeric callType makes Integer.valueOf throw.
			if(strEvent == null || strEvent.isEmpty()) {
				switch(Integer.valueOf(strCallType)) {
					case 2:
						strEvent = "createRole";
						strRecharge = "0";
						break;
					case 3:
						strEvent = "enterGame";
						strRecharge = "0";
						break;
					case 4:
						strEvent = "upgrade";
						strRecharge = "0";
						break;
					case 5:
						strEvent = "exitGame";
						strRecharge = "0";
						break;
					default:
						return;
				}
			}
			mlUserExtraData.setParam("eventName", strEvent);//事件名称
			// The map's areaId, areaName, createtime and level keys are renamed to the SDK's
			// serverId, serverName, roleCTime and roleLevel.
			mlUserExtraData.setParam("roleId", hashMap.get("roleId"));//角色ID
			mlUserExtraData.setParam("roleName", hashMap.get("roleName"));//角色名称
			mlUserExtraData.setParam("serverId", hashMap.get("areaId"));//区服ID
			mlUserExtraData.setParam("serverName", hashMap.get("areaName"));//区服名称
			mlUserExtraData.setParam("roleCTime", hashMap.get("createtime"));//角色创建时间
			mlUserExtraData.setParam("roleLevel", hashMap.get("level"));//角色等级
			mlUserExtraData.setParam("vipLevel", hashMap.get("vipLevel"));//VIP等级
			mlUserExtraData.setParam("recharge", strRecharge);//充值金额
			// Submitted directly on the calling thread, unlike the other SDK calls in this class.
			MLGameUser.getInstance().submitExtraData(mlUserExtraData);

		}
	}

	@Override
	public void switchAccount() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MLGameUser.getInstance().switchLogin();
			}
	});
	}
}
