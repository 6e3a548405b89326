package com.dralenor.xcflkjdf.event;

/** 登录成功 */
public class LoginSucceedEvent {
}
