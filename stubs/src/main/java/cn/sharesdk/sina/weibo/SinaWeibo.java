/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the Sina Weibo platform
 * (no client app, see cn.sharesdk.framework.Platform). */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
