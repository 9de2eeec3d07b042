/*
 * Holds the live preview view and the two views around it, found in the creation area layout, and
 * feeds the preview what it needs to show. updatePreview passes the command list, ids and user to
 * the preview, then loads the URL and turns timing on. release frees the preview and turns timing
 * off, so isTiming reports whether a preview is running.
 */
package com.renvafen.muxi.maker.creatarea.intime;

import android.view.View;

import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.maker.R;

/**
 * 依时预览：创作区里的实时预览窗，随编辑内容刷新
 */
public class InTimeHelper {
    private final RealTimePreView preView;
    private final View topView;
    private final View bottomView;
    private boolean timing;

    public InTimeHelper(View contentView) {
        preView = contentView.findViewById(R.id.in_time_preview);
        topView = contentView.findViewById(R.id.in_time_top_rl);
        bottomView = contentView.findViewById(R.id.in_time_bottom_rl);
    }

    public View getTopView() {
        return topView;
    }

    public View getBottomView() {
        return bottomView;
    }

    /** 预览开着时计使用时长 */
    public boolean isTiming() {
        return timing;
    }

    public void updatePreview(CmdListBean cmdList, String url, String projectId, String chapterId, User user) {
        // The data setters run before the web view is created and before the URL is loaded. The
        // web view is only created on the first update, when getWebview still returns null.
        preView.setCmdList(cmdList);
        preView.setProjectId(projectId);
        preView.setChapterId(chapterId);
        preView.setUser(user);
        if (preView.getWebview() == null) {
            preView.init();
        }
        preView.setPreViewUrl(url);
        timing = true;
    }

    /** 编辑器在气泡保存后传来的是该气泡的 sid、iid：预览跳到这个气泡 */
    public void switchPreviewChapter(String sid, String iid, CmdListBean cmdList, boolean historyMode) {
        preView.changeSection(sid, iid, cmdList, historyMode);
    }

    public void release() {
        preView.release();
        timing = false;
    }
}
