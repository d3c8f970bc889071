/*
 * Holds a login session: a token inherited from BaseBean, a data block with uid, nickname, flag
 * strings and a first-login record. isValidUid decides whether a session counts as logged in.
 */
package com.ixneren.webgame.model;

import android.text.TextUtils;

public class UserLoginModel extends BaseBean {

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public class Data {
        public String uid;
        public String nick_name;
        public IsFirst is_first;

        /**
         * Both flags are strings that start as "0" until they are overwritten.
         */
        public String isGust = "0";

        public String gameHistory = "0";

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public IsFirst getIs_first() {
            return is_first;
        }

        public boolean isValidUid() {
            // Needs a non-empty uid longer than five characters. "12345" fails and "123456"
            // passes.
            return !TextUtils.isEmpty(uid) && uid.length() > 5;
        }

    }

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing UserLoginModel.
     */
    public class IsFirst {
        public int status;
        public int count;

        public int getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Created eagerly, so model.data is not null when a model is first constructed.
     */
    public Data data = new Data();

}
