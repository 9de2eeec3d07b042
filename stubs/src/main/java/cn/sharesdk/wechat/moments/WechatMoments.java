/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the WeChat moments platform
 * (no client app, see cn.sharesdk.framework.Platform). */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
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
