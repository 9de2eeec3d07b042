/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http.request;

public abstract class BaseRequestFactory {

}
