/* Stand-in for the channel SDK's result of a payment (see com.mlgame.MLGameSDK). */
package com.mlgame.sdk;

public class MLPayResult {

    private final String state;

    public MLPayResult(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return state;
    }
}
