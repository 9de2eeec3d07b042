/*
 * Looks up a tutorial component bean by its integer type in the list held on the main application.
 */
package com.renvafen.muxi.commonbase.minitutorialcomponents;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.MiniTutorialCompentBean;

import java.util.List;

public final class MiniTutorialComponentFinder {
    public static final MiniTutorialComponentFinder INSTANCE = new MiniTutorialComponentFinder();

    private MiniTutorialComponentFinder() {
    }

    /**
     * A linear scan returns the first bean whose type matches, so later duplicates are never
     * returned. It returns null when there is no application, when the list is null or empty, or
     * when nothing matches.
     */
    public static final MiniTutorialCompentBean findByType(final int type) {
        List<MiniTutorialCompentBean> list;
        BaseApplication application = BaseApplication.getMainApplication();
        if (application != null && (list = application.miniTutorialList) != null && !list.isEmpty()) {
            for (final MiniTutorialCompentBean miniTutorialCompentBean : list) {
                MiniTutorialCompentBean bean = miniTutorialCompentBean;
                if (bean.getType() == type) {
                    return miniTutorialCompentBean;
                }
            }
        }
        return null;
    }
}
