/*
 * Gson sends these public fields under their exact names as the JSON body of user/regist.
 */
package com.ixneren.webgame.model;

/**
 * 手机号注册的请求
 */
public class UserRegistBean {

    public String app_key;
    public String mobile;
    public int nick_name_auto;
    public String auth_code;
    public String password;
    public String device_flag;
    public String merchant;
    public int _filter_data;
}
