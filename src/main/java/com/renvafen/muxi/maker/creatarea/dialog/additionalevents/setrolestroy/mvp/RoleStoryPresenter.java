/*
 * Drives saving a project's role list. initModel gives it a RoleStoryModel as its data holder,
 * plus a StructureRepository. setData passes a bean to the base class and then writes the model to
 * its local file. saveRoleList serialises the shared static role list, records the role count in
 * the session and sends the file through the repository. The outcome comes back through callbacks
 * that clear the busy state on the view and then either confirm on the selection screen or show an
 * error text.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.mvp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.setrolestroy.SetRoleStorySelectActivity;

import java.util.ArrayList;
import java.util.List;

public class RoleStoryPresenter extends BasePresenter {
    StructureRepository dataSource;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isViewAttached() {
        return super.isViewAttached();
    }

    @Override
    public void initModel() {
        // The data holder is created only here, so until initModel runs it is null, and setData
        // and setProjectId skip their model work.
        dataHolder = new RoleStoryModel();
        dataSource = new StructureRepository();
    }

    @Override
    public void attachView(com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView baseMvpView) {
        super.attachView(baseMvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView getView() {
        return super.getView();
    }

    @Override
    public void setData(IMakeBean iMakeBean) {
        super.setData(iMakeBean);
        // 写入本地角色列表文件
        if (dataHolder != null) {
            dataHolder.writeLocal();
        }
    }

    /**
     * Casts the holder, so it relies on initModel having set a RoleStoryModel.
     */
    public void setProjectId(String projectId) {
        if (dataHolder != null) {
            ((RoleStoryModel) dataHolder).setProjectId(projectId);
        }
    }

    @Override
    public void readLocal(String string) {
        super.readLocal(string);
    }

    /**
     * 保存角色列表
     *
     * @param projectId   工作空间ID
     * @param projectName 工作空间name
     */
    public void saveRoleList(final String projectId, final String projectName) {
        // Marks the view as busy before the work starts; onError, and each onResult path that
        // finds a view, set it back to not busy.
        getView().onStatus(true, "正在操作数据。。。");
        execute(new RequestCallback() {
            @Override
            public Object getParams() {
                return "";
            }

            @Override
            public Object doInBackground(Object params) {

                List<String> filePaths = new ArrayList<>();
                List<String> jsonSources = new ArrayList<>();

                // The two lists are filled in step, so the path at index 0 pairs with the JSON at
                // index 0, and one file is saved per call.
                filePaths.add(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE);

                // A fresh wrapper is filled from the static role list, so what gets saved is that
                // shared list, not this presenter's model.
                RolesInfoRWBean rolesInfo = new RolesInfoRWBean("");
                rolesInfo.setData(QcMakerConstant.sRoleListBean);
                jsonSources.add(new Gson().toJson(rolesInfo));


                // The session's role count is set before the save runs, so it changes even if the
                // save then fails. For example, four roles in the list give a count of 4.
                BaseApplication.getInstance().getMakerSession().setRoleCount(QcMakerConstant.sRoleListBean.roleBeans.size());
                // The repository's return value becomes the result that onResult receives and
                // casts to DResult.
                return dataSource.saveStructures(filePaths, jsonSources, projectId, BaseApplication.getInstance().getUserInfo().token, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(Object result) {
                DResult dResult = (DResult) result;
                if (dResult.isOk()) {
                    if (getView() != null) {
                        // On success the view is cast to SetRoleStorySelectActivity to call
                        // onConfirm, so this presenter must be attached to that activity.
                        getView().onStatus(false, "");
                        ((SetRoleStorySelectActivity) getView()).onConfirm();
                    }
                } else {
                    DResult.MessageBean messageBean = dResult.getMessage();
                    if (getView() != null) {
                        String message;
                        if (messageBean != null) {
                            // Joins the code, title and context with colons after the fixed
                            // prefix. For example, code 1, title A and context B give 操作失败:1:A:B.
                            message = "操作失败:" + messageBean.getCode() + ":" + messageBean.getTitle() + ":" + messageBean.getContext();
                        } else {
                            message = "操作失败,未知错误";
                        }
                        getView().showMessage(message);
                        getView().onStatus(false, "");
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                getView().onStatus(false, "");
                getView().showMessage("操作失败  error type:" + t.getMessage());
            }
        });
    }
}
