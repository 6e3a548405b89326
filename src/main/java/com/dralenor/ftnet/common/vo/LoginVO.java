/*
 * The login result read back from cached JSON, holding the token that isLogin checks and the
 * features that canUse checks.
 */
package com.dralenor.ftnet.common.vo;

import java.util.List;

/**
 * 登录返回：令牌、用户名、账号可用的功能
 */
public class LoginVO {
    private String token;
    private String userName;
    private List<String> features;

    public String getToken() {
        return token;
    }

    public List<String> getFeatures() {
        return features;
    }
}
