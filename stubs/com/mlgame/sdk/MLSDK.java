/*
 * Stand-in for the channel SDK's channel information (see com.mlgame.MLGameSDK): no channel.
 */
package com.mlgame.sdk;

public class MLSDK {

    private static final MLSDK instance = new MLSDK();

    public static MLSDK getInstance() {
        return instance;
    }

    public int getCurrChannel() {
        return 0;
    }
}
