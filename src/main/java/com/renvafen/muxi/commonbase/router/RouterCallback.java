package com.renvafen.muxi.commonbase.router;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

/**
 * 路由回调
 */
public interface RouterCallback extends NavigationCallback{
}
