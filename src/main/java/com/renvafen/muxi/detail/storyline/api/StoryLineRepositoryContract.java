/*
 * Marker view interface that adds nothing to BaseView.
 */
package com.renvafen.muxi.detail.storyline.api;

import com.renvafen.muxi.commonbase.view.BaseView;

public interface StoryLineRepositoryContract extends BaseView {

}
