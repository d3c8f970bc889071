package com.ixneren.webgame.model;

/**
 * 手机号检查结果：code 为 0 时号码可以注册，验证码已发出
 */
public class PhoneNumCheckResult {

    public int code;
    public String msg;
}
