/*
 * Shares one OkHttp media type for URL-encoded UTF-8 form request bodies.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http;

import okhttp3.MediaType;

/**
 * Http MediaTypes
 */
public class MediaTypes {
    public static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
}
