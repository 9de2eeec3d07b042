/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the QQ zone platform
 * (no client app, see cn.sharesdk.framework.Platform). */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
