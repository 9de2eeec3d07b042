/*
 * Declares the events the create-area screen sends to its host: refreshes, position, item and
 * option changes, and bubble additions, plus requests to show a bubble menu or editor. Most calls
 * carry the current bubble list, a size and a position.
 */
package com.renvafen.muxi.maker.creatarea;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;

import java.util.List;

public interface CreateAreaCallback {
    void onRefresh();

    void onPositionChanged(int itemPosition,int type);

    void onBubblesUpdated(int dataSize, List<BubbleBean> bubbleBeans);

    void showBubbleMenu(View view, int position, List<BubbleBean> list, int type, String chapterId);

    void onOptionSelected(OptionsBean optionsBean, int bubbleSize, int position);

    void onBubbleAdded(List<BubbleBean> bubbleBeans, int bubbleSize, String string, String chapterId);

    void onItemRemoved(int position, int dataSize);

    void showBubbleEditor(View view, int position, List<BubbleBean> bubbleBeans, int i, String string);

    void onItemChanged(int position, int dataSize);
}
