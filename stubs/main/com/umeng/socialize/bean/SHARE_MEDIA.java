// Stand-in for UMeng's share SDK (not served by a registry): the platforms that this app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
