/*
 * Presenter for the first-value screen; initModel creates its FirstValueModel and a structure
 * repository. uploadValues builds the payload and saves it on a new background thread, then posts
 * the outcome to the main thread. There the attached view gets either onSaveSuccess or a failure
 * message. The other overrides only pass through to BasePresenter.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

public class FirstValuePresenter extends BasePresenter {
    /**
     * Bound to the main looper so that results reach the view on the UI thread.
     */
    Handler uiHandler = new Handler(Looper.getMainLooper());
    StructureRepository valueService;

    @Override
    public boolean isViewAttached() {
        return super.isViewAttached();
    }

    @Override
    public void initModel() {
        // uploadValues uses valueService without a check, so this must run first.
        dataHolder = new FirstValueModel();
        valueService = new StructureRepository();
    }

    public void setProjectId(String projectId) {
        if (dataHolder != null) {
            ((FirstValueModel) dataHolder).setProjectId(projectId);
        }
    }

    @Override
    public void attachView(BaseMvpView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    @Override
    public BaseMvpView getView() {
        return super.getView();
    }

    @Override
    public void setData(IMakeBean data) {
        super.setData(data);
    }

    @Override
    public void readLocal(String path) {
        super.readLocal(path);
    }

    public void uploadValues(final String projectId, final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> paths = new ArrayList<>();
                List<String> uiBeans = new ArrayList<>();
                QcBaseFilePath qcBaseFilePath = QcBaseFilePath.NewInstance();
                paths.add(qcBaseFilePath.QINGCHENG_VALUE_FILE);
                ValuesRwBean valuesRwBean = new ValuesRwBean("");
                // Serializes the global QcMakerConstant.sValuesBean, not the model's data, as JSON
                // wrapped in a new read/write bean. The JSON is paired by position with the values
                // file path.
                valuesRwBean.setData(QcMakerConstant.sValuesBean);
                uiBeans.add(new Gson().toJson(valuesRwBean));
                // This is a blocking network save, which is why it runs off the main thread.
                final DResult result = valueService.saveStructures(paths, uiBeans, projectId, token, BaseApplication.getInstance().getWebConfig());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result and a failed result both end in the same failure message.
                        if (result != null) {
                            if (result.isOk()) {
                                // The view may have detached while the save ran, so every branch
                                // checks for it first.
                                if (getView() != null) {
                                    ((FirstValueView) getView()).onSaveSuccess();
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showMessage("设置失败");
                                }
                            }
                        } else {
                            if (getView() != null) {
                                getView().showMessage("设置失败");
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
