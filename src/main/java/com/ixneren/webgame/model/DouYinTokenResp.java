/*
 * Gson target for the Douyin token reply; Gson fills the private fields from the JSON names
 * access_token and open_id inside data.
 */
package com.ixneren.webgame.model;

public class DouYinTokenResp {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String access_token;
        private String open_id;

        public String getAccess_token() {
            return access_token;
        }

        public String getOpen_id() {
            return open_id;
        }
    }
}
