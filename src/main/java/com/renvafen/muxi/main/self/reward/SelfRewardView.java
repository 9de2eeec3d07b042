/*
 * Declares the callbacks a reward screen implements to show results: a sign-in DResult, an
 * invitation reward, crystal tasks, feedback success and crystal task completion.
 */
package com.renvafen.muxi.main.self.reward;

import com.renvafen.muxi.commonbase.view.BaseView;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.self.bean.CrystalTaskBean;
import com.renvafen.muxi.main.self.bean.InvitationCodeRewardBean;

import java.util.List;

public interface SelfRewardView extends BaseView{
    void showResult(DResult model);

    void showInvitationReward(InvitationCodeRewardBean bean);

    void showCrystalTasks(List<CrystalTaskBean> crystalTaskBeanList);

    void showFeedbackResult(boolean result);

    /**
     * The task bean comes back with the flag so the view knows which task the result is for.
     */
    void showCrystalTaskResult(boolean result,CrystalTaskBean taskBean);
}
