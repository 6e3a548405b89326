/*
 * Keeps credentials, the login result and server configs in SharePreferenceUtils, and stores
 * objects as Gson JSON. getToken, isLogin and canUse re-read and re-parse the stored login on
 * every call. exitLogin blanks the login and the password, so those reads then report logged out.
 * SharePreferenceUtils.init must have run first.
 */
package com.dralenor.ftnet;

import com.dralenor.ftnet.common.dto.RegisterUserDto;
import com.dralenor.ftnet.common.vo.LoginVO;
import com.dralenor.ftnet.constants.FeatureEnum;
import com.dralenor.ftnet.util.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 账号、登录数据与服务端配置的本地缓存
 */
public class CacheUtils {
    /** 配置里表示“需要付费”的键，值 1 为需要 */
    public static final String NEED_PAY = "need_pay";
    private static final Gson GSON = new Gson();

    public static void setUserNamePassword(String userName, String password) {
        SharePreferenceUtils.put("USER_NAME", userName);
        SharePreferenceUtils.put("PASSWORD", password);
    }

    public static RegisterUserDto getUserPassword() {
        return new RegisterUserDto((String) SharePreferenceUtils.get("USER_NAME", ""),
                (String) SharePreferenceUtils.get("PASSWORD", ""));
    }

    public static void setLoginData(LoginVO data) {
        SharePreferenceUtils.put("LOGIN_DATA", GSON.toJson(data));
    }

    private static LoginVO getLoginData() {
        // Gson parses an empty string to null, so a login that was never set or was cleared reads
        // as absent.
        return GSON.fromJson((String) SharePreferenceUtils.get("LOGIN_DATA", ""), LoginVO.class);
    }

    static String getToken() {
        LoginVO data = getLoginData();
        return data == null ? null : data.getToken();
    }

    public static boolean isLogin() {
        String token = getToken();
        // An empty token counts as logged out, just like a missing one.
        return token != null && !token.isEmpty();
    }

    public static void exitLogin() {
        SharePreferenceUtils.put("LOGIN_DATA", "");
        SharePreferenceUtils.put("PASSWORD", "");
    }

    public static void setConfigs(Map<String, String> configs) {
        SharePreferenceUtils.put("CONFIGS", GSON.toJson(configs));
    }

    public static Map<String, String> configs() {
        // The default is an empty JSON object, so before setConfigs runs this returns an empty map
        // rather than null.
        return GSON.fromJson((String) SharePreferenceUtils.get("CONFIGS", "{}"),
                new TypeToken<Map<String, String>>() {}.getType());
    }

    /** @throws NumberFormatException when the configs lack a number for it */
    public static boolean isNeedPay() {
        return Integer.parseInt(configs().get(NEED_PAY)) == 1;
    }

    public static boolean canUse(FeatureEnum feature) {
        LoginVO data = getLoginData();
        // Matches the enum constant's name against the feature strings; MAP_VR, for example, needs
        // "MAP_VR" in the list.
        return data != null && data.getFeatures() != null && data.getFeatures().contains(feature.name());
    }
}
