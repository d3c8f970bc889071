// Stand-in for DouYin's open SDK (not served by a registry): the authorization's request and answer.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {

    public static class Request {
        public String scope;
        public String state;
    }

    public static class Response extends BaseResp {
        public String authCode;
    }
}
