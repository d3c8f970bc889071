/*
 * Models the JSON of a user-info reply: the outer object wraps a data block that holds an error
 * code, a description, the profile fields and an access token. isSuccessFul on the outer object is
 * true only when data exists and its error_code is 0.
 */
package com.ixneren.webgame.model;

public class DouYinUserInfoResp {

    /**
     * Null when the reply had no data block, which isSuccessFul treats as failure.
     */
    public OauthUserinfoResponseData data;

    /**
     * 是否请求成功
     */
    public boolean isSuccessFul() {
        return data != null && data.isSuccessFul();
    }

    @Override
    public String toString() {
        return "DouYinUserInfoResp{" +
                "data=" + data +
                '}';
    }

    /**
     * Holds both the error fields and the profile fields of a reply.
     */
    public static class OauthUserinfoResponseData {

        public int error_code;
        public String description;
        public String open_id;
        public String union_id;
        public String nickname;
        public String avatar;
        public String city;
        public String province;
        public String country;
        public int gender;
        public String e_account_role;

        /**
         * toString leaves this field out, so logging the object does not print the token.
         */
        public String access_token;

        /**
         * 是否请求成功
         */
        public boolean isSuccessFul() {
            // 0 means success. An error_code that is never set keeps Java's default of 0 and also
            // passes.
            return error_code == 0;
        }

        @Override
        public String toString() {
            return "OauthUserinfoResponseData{" +
                    "error_code=" + error_code +
                    ", description='" + description + '\'' +
                    ", open_id='" + open_id + '\'' +
                    ", union_id='" + union_id + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", city='" + city + '\'' +
                    ", province='" + province + '\'' +
                    ", country='" + country + '\'' +
                    ", gender=" + gender +
                    ", e_account_role='" + e_account_role + '\'' +
                    '}';
        }

    }
}
