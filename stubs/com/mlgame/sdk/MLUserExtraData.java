/* Stand-in for the channel SDK's role data (see com.mlgame.MLGameSDK): named values. */
package com.mlgame.sdk;

import java.util.Map;
import java.util.TreeMap;

public class MLUserExtraData {

    private final Map<String, String> params = new TreeMap<>();

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
