// Stand-in for DouYin's open SDK (not served by a registry): who takes DouYin's answers.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {

    void onResp(BaseResp resp);
}
