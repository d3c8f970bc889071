/*
 * Gson serializes these public fields under their exact names as the JSON body of user/sns_login;
 * the login screens set sns_type to 2, 3 or 4.
 */
package com.ixneren.webgame.model;

/**
 * 第三方登录的请求
 */
public class SnsLoginModel {

    public String app_key;
    public String nick_name;
    public String union_id;
    public String open_id;
    public String open_token;
    public int sns_type;
    public String channel;
    public String merchant;
    public String avatar;
    public String device_flag;
    public String gender;
}
