/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the QQ platform
 * (no client app, see cn.sharesdk.framework.Platform). */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
