/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): a share / sign-in platform.
 * Nothing is installed or reachable under the stand-in: isClientValid() is false, and share() and
 * showUser() do no work but report an error to the listener at once (on the calling thread),
 * with WechatClientNotExistException for the WeChat platforms. No user data is ever produced. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_WXMINIPROGRAM = 11;

    private static final int ACTION_USER_INFO = 8;
    private static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform() {
    }

    public abstract String getName();

    /** Whether the platform's own app is installed: never, under the stand-in. */
    public boolean isClientValid() {
        return false;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * The value is only stored here; ShareSDK uses it to choose web sign-in over the platform's
     * own app.
     */
    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    /**
     * removeCookie is ignored here; ShareSDK also clears the web sign-in cookies when it is true.
     */
    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    public void share(ShareParams params) {
        reportUnavailable(ACTION_SHARE);
    }

    public void showUser(String account) {
        reportUnavailable(ACTION_USER_INFO);
    }

    /** The error handed to the listener when this platform cannot act. */
    protected Throwable unavailableError() {
        return new IllegalStateException(getName() + " is not available (ShareSDK stand-in)");
    }

    private void reportUnavailable(int action) {
        PlatformActionListener l = listener;
        if (l != null) {
            l.onError(this, action, unavailableError());
        }
    }

    /** What to share: a plain bag of the values the callers set. */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(android.graphics.Bitmap imageData) {
            values.put("imageData", imageData);
        }

        public void setFilePath(String filePath) {
            values.put("filePath", filePath);
        }

        /** One of the Platform.SHARE_* kinds (8 is a file). */
        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setShareTencentWeibo(boolean shareTencentWeibo) {
            values.put("isShareTencentWeibo", shareTencentWeibo);
        }

        public void setWxUserName(String wxUserName) {
            values.put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            values.put("wxPath", wxPath);
        }
    }
}
