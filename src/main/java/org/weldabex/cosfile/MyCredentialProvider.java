/*
 * Fetches temporary session credentials for the COS SDK with an HTTP GET to a URL given at
 * construction, then turns the JSON reply into SessionQCloudCredentials. The parent
 * BasicLifecycleCredentialProvider calls fetchNewCredentials, which runs the request on the
 * default QCloudHttpClient and hands the body to parseStandardSTSJsonResponse. The parser accepts
 * credential fields either under a "result" object or at the top level of the reply.
 */
package org.weldabex.cosfile;

import android.util.Log;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.tencent.qcloud.core.common.QCloudServiceException;
import com.tencent.qcloud.core.http.HttpRequest;
import com.tencent.qcloud.core.http.HttpResult;
import com.tencent.qcloud.core.http.QCloudHttpClient;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCredentialProvider extends BasicLifecycleCredentialProvider {
  /**
   * Stays null when the constructor's string is not a valid URL, because that exception is only
   * printed.
   */
  URL url = null;
  public static final String TAG = "cosxmlfile";
  public MyCredentialProvider(String urlStr) {
	  try {
		url = new URL(urlStr);
	} catch (MalformedURLException e) {
		e.printStackTrace();
	}
  }

  /**
   * Returns null when the response is null, or when "credentials" is missing and errno is absent
   * or not above zero. Throws when errno is above zero or the text is not valid JSON.
   */
  static SessionQCloudCredentials parseStandardSTSJsonResponse(String response) throws QCloudClientException {
    if (response != null) {
    	// 响应中含有临时密钥，不写入日志
    	Log.d(TAG, "parseStandardSTSJsonResponse");
      try {
        JSONObject dataObj = new JSONObject(response);
        // data 节点有可能被包裹，也可能没有被包裹
        JSONObject data = dataObj.optJSONObject("result");
        if (data == null) {
          data = dataObj;
        }
        JSONObject credentials = data.optJSONObject("credentials");
        // errno is always read from the outer object, even when the fields come from "result". The
        // default of -1 means a reply with no errno is not treated as an error.
        int errno = dataObj.optInt("errno", -1);
       
		 Log.d(TAG, "request credentials" + (credentials != null ? " received" : " missing"));
        if (credentials != null) {
          long expiredTime = data.optLong("expiredTime");
          long startTime = data.optLong("startTime");
          String token = credentials.optString("sessionToken");
          String tmpSecretId = credentials.optString("tmpSecretId");
          String tmpSecretKey = credentials.optString("tmpSecretKey");
          // A missing or zero startTime makes optLong return 0, so the constructor that takes only
          // the expiry is used.
          if (startTime > 0) {
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
              token, startTime, expiredTime);
          } else {
            return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey,
              token, expiredTime);
          }
        } else {
          // 临时证书服务器返回的 json 串有错误信息
        	 if(errno > 0) throw new QCloudClientException("get credentials error : " + data.toString());
        }
      } catch (JSONException e) {
        throw new QCloudClientException("parse session json fails", e);
      }
    }
    return null;
  }

  // 父类 BasicLifecycleCredentialProvider 获取证书的函数
  @Override
  protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
    // 从临时证书服务器获取临时证书
    HttpRequest request = new HttpRequest.Builder<>()
      .url(url)
      .method("GET")
      .build();
    Log.d(TAG, "start request url"+ request.toString() );
    if (request==null) {
      throw new QCloudClientException("please pass http request object for fetching");
    }
    try {
      // executeNow blocks the calling thread until the response arrives.
      HttpResult<String> result = QCloudHttpClient.getDefault().resolveRequest(request).executeNow();
      Log.d(TAG, "request url"+ result.isSuccessful() );
      if (!result.isSuccessful()) {
        throw new QCloudClientException("fetch new credentials error ", result.asException());
      }
     // Can be null under the parser's rules above.
     return parseStandardSTSJsonResponse(result.content());
    }catch (QCloudServiceException e){
      throw new QCloudClientException("fetch new credentials error ",e);
    }

  }
}
