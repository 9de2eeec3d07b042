/* Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the error the WeChat platforms
 * report when the WeChat app is not installed (callers test for it by its simple name). */
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {
    public WechatClientNotExistException() {
        super("WeChat client is not installed (ShareSDK stand-in)");
    }
}
