package com.ixneren.webgame.support;

/**
 * 用户信息变了，页面需要重新加载
 */
public class RefreshUserInfoEvent {
}
