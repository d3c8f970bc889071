/*
 * Callbacks for the results of account login, the QQ unionid lookup and social login; screens that
 * use only some of these flows leave the rest empty.
 */
package com.ixneren.webgame.listener;

import com.ixneren.webgame.model.UserLoginModel;

import java.util.Map;

public interface LoginStateChangeListener {

    void loginSuccess(UserLoginModel model);

    void loginFail(String msg);

    void getQQUnionidSuccess(String unionid, String nickName, String accessToken, String openId, Map<String, String> qqInfo);

    void getQQUnionidFail();

    void snsLoginSuccess(UserLoginModel model);

    void snsLoginCompleted();

    void snsLoginFail();
}
