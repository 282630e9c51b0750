// Stand-in for the Umeng social SDK's SHARE_MEDIA (a sign-in service, not served here): the platforms used.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    EMAIL, WEIXIN, QQ, SINA
}
