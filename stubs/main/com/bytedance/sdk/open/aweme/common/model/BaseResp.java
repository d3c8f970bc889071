// Stand-in for DouYin's open SDK (not served by a registry): an answer to the app.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {

    public int errorCode;

    public boolean isSuccess() {
        return errorCode == 0;
    }
}
