package com.renvafen.muxi.main.book.net;

import com.renvafen.muxi.commonbase.view.BaseView;

public interface BookService extends BaseView {
}
