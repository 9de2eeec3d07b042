package com.renvafen.muxi.commonbase.customview.layoutmanager;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * 流式布局：子项从左到右排列，一行放不下时换行（即 FlexboxLayoutManager 的默认排列）
 */
public class FlowLayoutManager extends FlexboxLayoutManager {

    public FlowLayoutManager() {
        super(null);
    }
}
