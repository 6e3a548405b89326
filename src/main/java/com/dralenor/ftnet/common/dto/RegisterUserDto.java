/*
 * An immutable username and password pair, sent to register and also rebuilt by CacheUtils from
 * the stored credentials.
 */
package com.dralenor.ftnet.common.dto;

public class RegisterUserDto {
    private final String userName;
    private final String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
