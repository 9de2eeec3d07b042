/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the DingTalk platform
 * (no client app, see cn.sharesdk.framework.Platform). */
package cn.sharesdk.dingding.friends;

import cn.sharesdk.framework.Platform;

public class Dingding extends Platform {
    public static final String NAME = "Dingding";

    public Dingding() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
