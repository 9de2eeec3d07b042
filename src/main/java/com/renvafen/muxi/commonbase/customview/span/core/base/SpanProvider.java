package com.renvafen.muxi.commonbase.customview.span.core.base;

/**
 * 提供span文本的对象
 */
public interface SpanProvider {
}
