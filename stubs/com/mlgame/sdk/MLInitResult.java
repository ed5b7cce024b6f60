/* Stand-in for the channel SDK's result of init (see com.mlgame.MLGameSDK). */
package com.mlgame.sdk;

public class MLInitResult {
}
