/*
 * Declares no members of its own and only extends BaseView.
 */
package com.renvafen.muxi.main.first.webshow.network;

import com.renvafen.muxi.commonbase.view.BaseView;

public interface WebShowService extends BaseView {
}
