/*
 * Receives the outcome of a Douyin user-info fetch; info may be null when success is false.
 */
package com.ixneren.webgame.douyinapi;

import com.ixneren.webgame.model.DouYinUserInfoResp;

public interface DouYinUserInfoCallBack {

    void onResult(boolean success, DouYinUserInfoResp info);
}
