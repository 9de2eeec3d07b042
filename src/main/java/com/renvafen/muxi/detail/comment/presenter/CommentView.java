/*
 * Adds no members of its own; it only extends BaseView.
 */
package com.renvafen.muxi.detail.comment.presenter;

import com.renvafen.muxi.commonbase.view.BaseView;

public interface CommentView extends BaseView {
}
