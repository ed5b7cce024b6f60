/* Stand-in for the channel SDK's sign-in result (see com.mlgame.MLGameSDK). */
package com.mlgame.sdk.verify;

public class MLGameToken {

    private final boolean suc;
    private final String sdkUserID;
    private final String token;

    public MLGameToken(boolean suc, String sdkUserID, String token) {
        this.suc = suc;
        this.sdkUserID = sdkUserID;
        this.token = token;
    }

    public boolean isSuc() { return suc; }
    public String getSdkUserID() { return sdkUserID; }
    public String getToken() { return token; }
}
