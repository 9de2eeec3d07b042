/*
 * Factory that returns a new GetRequest or PostRequest object on each call.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http.request;

public class HttpRequest extends BaseRequestFactory {

    //定义get请求
    public GetRequest get() {
        return new GetRequest();
    }

    //post请求
    public PostRequest post() {
        return new PostRequest();
    }
}
