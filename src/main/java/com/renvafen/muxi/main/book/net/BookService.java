/*
 * View callbacks for the book screen: the loaded book data, the outcome of a collect action at a
 * list position, and the tid list.
 */
package com.renvafen.muxi.main.book.net;

import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.main.book.bean.BookBean;
import com.renvafen.muxi.main.book.bean.BookTidBean;

import java.util.List;

public interface BookService extends BaseView {
    void onBooksLoaded(BookBean bookBeans);

    void onCollectResult(boolean isCollect, int position);

    void setTidList(List<BookTidBean> tidList);
}
