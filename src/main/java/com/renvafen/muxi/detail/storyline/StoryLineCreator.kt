/*
 * A singleton function object that builds a fresh StoryLinePresenter each time it is invoked.
 */
package com.renvafen.muxi.detail.storyline

import com.renvafen.muxi.detail.storyline.api.StoryLinePresenter

internal object StoryLineCreator : () -> StoryLinePresenter {
    override operator fun invoke() = StoryLinePresenter()
}
