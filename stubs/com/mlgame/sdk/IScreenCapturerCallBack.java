/* Stand-in for the channel SDK's screen capture callback (see com.mlgame.MLGameSDK). */
package com.mlgame.sdk;

public interface IScreenCapturerCallBack {
}
