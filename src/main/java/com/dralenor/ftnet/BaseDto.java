/*
 * Each instance captures the cached token when it is created; the token is null when no login is
 * stored.
 */
package com.dralenor.ftnet;

/**
 * 请求基类：登录后带上登录令牌
 */
public class BaseDto {
    private final String token = CacheUtils.getToken();
}
