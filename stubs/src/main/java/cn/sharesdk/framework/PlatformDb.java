/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the per-platform store of the
 * signed-in account. No sign-in ever happens under the stand-in, so it is always empty: every key
 * reads as null. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserIcon() {
        return get("icon");
    }

    void clear() {
        values.clear();
    }
}
