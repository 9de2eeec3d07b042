/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the WeChat friends platform
 * (no client app, see cn.sharesdk.framework.Platform). */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected Throwable unavailableError() {
        return new cn.sharesdk.wechat.utils.WechatClientNotExistException();
    }
}
