/* Stand-in for the channel SDK's order (see com.mlgame.MLGameSDK): named values. */
package com.mlgame.sdk;

import java.util.Map;
import java.util.TreeMap;

public class MLPayParams {

    private final Map<String, Object> params = new TreeMap<>();

    public void setBuyNum(int buyNum) { params.put("buyNum", buyNum); }
    public void setCurrency(String currency) { params.put("currency", currency); }
    public void setCoinNum(int coinNum) { params.put("coinNum", coinNum); }
    public void setExtension(String extension) { params.put("extension", extension); }
    public void setPrice(int price) { params.put("price", price); }
    public void setProductId(String productId) { params.put("productId", productId); }
    public void setProductName(String productName) { params.put("productName", productName); }
    public void setProductDesc(String productDesc) { params.put("productDesc", productDesc); }
    public void setRoleId(String roleId) { params.put("roleId", roleId); }
    public void setRoleLevel(int roleLevel) { params.put("roleLevel", roleLevel); }
    public void setRoleName(String roleName) { params.put("roleName", roleName); }
    public void setServerId(String serverId) { params.put("serverId", serverId); }
    public void setServerName(String serverName) { params.put("serverName", serverName); }
    public void setVip(String vip) { params.put("vip", vip); }
    public void setPayNotifyUrl(String payNotifyUrl) { params.put("payNotifyUrl", payNotifyUrl); }

    @Override
    public String toString() {
        return params.toString();
    }
}
