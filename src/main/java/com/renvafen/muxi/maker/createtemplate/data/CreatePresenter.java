/*
 * Runs the create-project screen's background work and passes the results back to the view.
 * Loading a template is a chain of steps: UI styles, then play templates, then expression
 * templates, and finally a draw-book set fetched through execute. Each step hands its result to
 * the next unless the view has detached. createWorks builds the project, then loads money-play
 * values into the shared sValuesBean when the play's sid is 1. It then appends role types to the
 * shared sRoleListBean and shows the works info. createChapter stamps the project id onto the
 * shared static beans from QcMakerConstant, saves each one through the model, and submits six JSON
 * files through StructureRepository; initModel must run before any of this.
 */
package com.renvafen.muxi.maker.createtemplate.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeList;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.WorksInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DrawBookSetBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.EndSetting;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.SystemValueBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImageUploader;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;
import com.renvafen.muxi.maker.createproject.CreateProjectActivity;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.moneyplay.data.MoneyPlaySetBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import static com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sChapterListInfo;
import static com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sFileMapBean;
import static com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sRoleListBean;
import static com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sValuesBean;

/**
 * Uses the inherited dataHolder, cast to CreateTemplateModel everywhere, together with the
 * inherited disposables, detached flag and handler.
 */
public class CreatePresenter extends BasePresenter {

    /**
     * Used only by createChapter to submit the structure files; it stays null until initModel has
     * run.
     */
    StructureRepository dataModel;
    /**
     * Holds the chapter most recently built inside createChapter's fetch; handle reads it back to
     * report the chapter id, so a second createChapter started before the first finishes replaces
     * it.
     */
    ChapterInfoBean chapterInfo;

    @Override
    public boolean isViewAttached() {
        return super.isViewAttached();
    }

    @Override
    public void initModel() {
        // The save methods do nothing while dataHolder is null, but the load, create and fetch
        // methods cast it without a check, so this must run before them.
        dataHolder = new CreateTemplateModel();
        dataModel = new StructureRepository();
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
    public void setData(IMakeBean bean) {
        super.setData(bean);
    }

    /**
     * Gives the bean to the model and then asks the model to save it; the four methods below
     * follow the same set-then-save pattern for their own kind of data.
     */
    public void saveChapterList(IMakeBean bean) {
        if (dataHolder != null) {
            ((CreateTemplateModel) dataHolder).setChapterListData(bean);
            ((CreateTemplateModel) dataHolder).saveChapterList();
        }
    }

    public void saveFileMap(IMakeBean bean) {
        if (dataHolder != null) {
            ((CreateTemplateModel) dataHolder).setFileMapData(bean);
            ((CreateTemplateModel) dataHolder).saveFileMap();
        }
    }

    public void saveRoleList(IMakeBean bean) {
        if (dataHolder != null) {
            ((CreateTemplateModel) dataHolder).setRolesInfoData(bean);
            ((CreateTemplateModel) dataHolder).saveRolesInfo();
        }
    }

    public void saveCmdList(IMakeBean bean) {
        if (dataHolder != null) {
            ((CreateTemplateModel) dataHolder).setChapterCmdData(bean);
            ((CreateTemplateModel) dataHolder).saveChapterCmd();
        }
    }

    public void saveValues(IMakeBean bean) {
        if (dataHolder != null) {
            ((CreateTemplateModel) dataHolder).setValuesData(bean);
            ((CreateTemplateModel) dataHolder).saveValues();
        }
    }

    @Override
    public void showMessage(String msg) {
        super.showMessage(msg);
    }

    /**
     * 加载模板
     */
    public void loadTemplate(final String templateName) {
        // Observable.just("") only triggers the chain: the map runs loadUiStyles on an io thread
        // and the subscriber runs on the main thread. A result is passed to applyTemplate with
        // templateName reused as the template id.
        disposables.add(Observable.just("").map(new Function<String, WorksTemplateListBean>() {
            @Override
            public WorksTemplateListBean apply(String s) throws Exception {
                return ((CreateTemplateModel) dataHolder).loadUiStyles(new WorksTemplateListBean(), templateName);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WorksTemplateListBean>() {
            @Override
            public void accept(WorksTemplateListBean style) throws Exception {
                if (style != null) {
                    applyTemplate(style, templateName);
                } else {
                    ((CreateView) getView()).hideLoading();
                }
            }
        }, new Consumer<Throwable>() {
            // Any exception thrown in loadUiStyles ends up here, so the loading indicator is
            // hidden and the chain stops.
            @Override
            public void accept(Throwable throwable) throws Exception {
                ((CreateView) getView()).hideLoading();
                // The log text is the app's localized error string followed by the exception
                // message.
                log("CreatePresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
            }
        }));
    }

    public void applyTemplate(final WorksTemplateListBean style, final String templateId) {
        // Second step: the play templates are loaded into the same style object that loadTemplate
        // produced.
        disposables.add(Observable.just("").map(new Function<String, WorksTemplateListBean>() {
            @Override
            public WorksTemplateListBean apply(String s) throws Exception {
                return ((CreateTemplateModel) dataHolder).loadPlayTemplates(style, templateId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WorksTemplateListBean>() {
            @Override
            public void accept(WorksTemplateListBean playTemplates) throws Exception {
                if (playTemplates != null) {
                    // The detached check stops the chain once the view is gone, so no later step
                    // starts for a screen that no longer exists.
                    if (!detached) {
                        loadTemplateBean(playTemplates, templateId);
                    }
                } else {
                    if (!detached) {
                        ((CreateView) getView()).hideLoading();
                    }
                }
                // Clears the busy status after every successful emission, whichever branch ran.
                getView().onStatus(false, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ((CreateView) getView()).hideLoading();
                log("CreatePresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
            }
        }));
    }

    public void loadTemplateBean(final WorksTemplateListBean style, final String templateId) {
        // Third step: the expression templates are added, and the result becomes the object that
        // fetchDrawBook finally shows.
        disposables.add(Observable.just("").map(new Function<String, WorksTemplateListBean>() {
            @Override
            public WorksTemplateListBean apply(String s) throws Exception {
                return ((CreateTemplateModel) dataHolder).loadExpressionTemplates(style, templateId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WorksTemplateListBean>() {
            @Override
            public void accept(WorksTemplateListBean expressionTemplates) throws Exception {
                if (expressionTemplates != null) {
                    if (!detached) {
                        fetchDrawBook(expressionTemplates, templateId);
                    }
                } else {
                    if (!detached) {
                        ((CreateView) getView()).hideLoading();
                    }

                }
                getView().onStatus(false, "");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ((CreateView) getView()).hideLoading();
                log("CreatePresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
            }
        }));
    }

    public void fetchDrawBook(final WorksTemplateListBean expressionTemplates, final String templateId) {
        // execute is given a callback: getParams supplies the input for doInBackground,
        // doInBackground returns a DResult, and onResult or onError receives the outcome.
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return params();
            }

            @Override
            public DResult doInBackground(String input) {
                // The empty parameter string is ignored; fetch asks the model for the draw-book
                // settings of templateId, which the closure captured.
                return fetch(input);
            }

            @Override
            public void onResult(DResult response) {
                handle(response);
            }

            @Override
            public void onError(Throwable throwable) {
                // Unlike the Rx steps, this error path checks for a view before it hides the
                // loading indicator.
                if (getView() != null) {
                    ((CreateView) getView()).hideLoading();
                    log("CreatePresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                }
            }

            public String params() {
                return "";
            }

            public DResult fetch(String json) {
                return ((CreateTemplateModel) dataHolder).fetchDrawBookSet(templateId);
            }

            public void handle(DResult codeResponse) {
                // Re-serializing getData() to JSON and parsing that JSON as DrawBookSetBean turns
                // whatever untyped structure the result holds into the typed bean.
                if (codeResponse.isOk()) {
                    DrawBookSetBean bean = new Gson().fromJson(new Gson().toJson(codeResponse.getData()), DrawBookSetBean.class);
                    ((CreateProjectActivity) getView()).setDrawBookSet(bean);
                    // Last step of the template chain: the fully loaded templates reach the view.
                    getView().showData(expressionTemplates);
                } else {
                    // A result that is not ok only hides the loading indicator, and no message is
                    // shown.
                    if (!detached) {
                        ((CreateView) getView()).hideLoading();
                    }
                }
            }
        });
    }

    /**
     * Runs the upload on a new plain thread, outside disposables, so it is not cancelled when the
     * view detaches.
     */
    public void uploadImage(final String filePath, final String param, final int sid, final String cateId, final String prfId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final UpImageBean upImageBean = ImageUploader.getInstance().uploadImageWithProject(filePath, param, sid, cateId, prfId);
                // The result goes back through the handler, and the view null check there skips
                // the callback if the view has gone in the meantime.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            ((CreateProjectActivity) getView()).onCoverUploaded(upImageBean);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Submits an already uploaded image URL with its category and key on a separate thread; the
     * returned DResult is not passed to the view.
     */
    public void uploadImageFile(final String url, final String cateType, final String facKey, final String cateId) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final DResult result = ImageUploader.getInstance().submitImageUrl(url, cateType, facKey, cateId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            // the submit result is not used
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Shows the busy status first; every path below either clears it or continues to
     * loadRoleTypes.
     */
    public void createWorks(final WorksInfoBean worksInfo, final String templateId) {
        getView().onStatus(true, "");
        disposables.add(Observable.just("").map(new Function<String, WorksInfoBean>() {
            @Override
            public WorksInfoBean apply(String s) throws Exception {
                // Runs on an io thread; an exception thrown here reaches the error consumer, which
                // shows the input-error message.
                return ((CreateTemplateModel) dataHolder).createProject(worksInfo, templateId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<WorksInfoBean>() {
            @Override
            public void accept(WorksInfoBean worksInfoBean) throws Exception {
                if (worksInfoBean != null) {
                    if (!detached) {
                        // worksTemplateInfoBean must be non-null here. When the play's sid is 1,
                        // the money-play values load before the role types; otherwise the role
                        // types load straight away.
                        if (worksInfoBean.worksTemplateInfoBean.worksPlay != null && worksInfoBean.worksTemplateInfoBean.worksPlay.sid == 1) {
                            loadMoneyPlaySet(worksInfoBean, templateId);
                        } else {
                            loadRoleTypes(worksInfoBean);
                        }
                    }
                } else {
                    if (!detached) {
                        // A null project shows the plain failure text and clears the busy status.
                        getView().showMessage("创建失败");
                        getView().onStatus(false, "");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (getView() != null) {
                    // This message points the user at the characters they entered, the assumed
                    // cause of an exception in createProject.
                    getView().showMessage("创建失败,请检查输入的字符是否有误");
                    getView().onStatus(false, "");
                }
            }
        }));
    }

    public void loadMoneyPlaySet(final WorksInfoBean worksInfo, final String templateId) {
        disposables.add(Observable.just("").map(new Function<String, MoneyPlaySetBean>() {
            @Override
            public MoneyPlaySetBean apply(String s) throws Exception {
                // Fetches the money-play settings for templateId on an io thread.
                return ((CreateTemplateModel) dataHolder).fetchMoneyPlaySet(templateId);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MoneyPlaySetBean>() {
            @Override
            public void accept(MoneyPlaySetBean bean) throws Exception {
                if (bean != null) {
                    List<MoneyPlaySetBean.DataBeanX> data = bean.getData();
                    // Only a non-empty list replaces the shared system values; a null bean or an
                    // empty list leaves sValuesBean unchanged.
                    if (data != null && data.size() != 0) {
                        // Clears the list and rebuilds it in the order of the returned data, one
                        // SystemValueBean per DataBeanX built from the same fields.
                        sValuesBean.mSystemValueBeans.clear();
                        for (int i = 0; i < data.size(); i++) {
                            MoneyPlaySetBean.DataBeanX dataBeanX = data.get(i);
                            SystemValueBean systemValueBean = new SystemValueBean(dataBeanX.getIndex(), dataBeanX.getVisible(), dataBeanX.getVar_name(),
                                    dataBeanX.getVar_type(), dataBeanX.getVar_val(), dataBeanX.getKey_name(), dataBeanX.getRw_type(), dataBeanX.getTag());
                            sValuesBean.mSystemValueBeans.add(systemValueBean);
                        }
                    }
                }
                // The role types load whatever this step returned, so the works info is still
                // shown.
                loadRoleTypes(worksInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed fetch is logged, and the flow still moves on to the role types while
                // the view is attached.
                log("CreatePresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                if (!detached) {
                    loadRoleTypes(worksInfo);
                }
            }
        }));
    }

    public void loadRoleTypes(final WorksInfoBean worksInfo) {
        disposables.add(Observable.just("").map(new Function<String, RoleTypeList>() {
            @Override
            public RoleTypeList apply(String s) throws Exception {
                // Fetches the role types on an io thread; this is the last step before the works
                // info is shown.
                return ((CreateTemplateModel) dataHolder).fetchRoleTypes();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RoleTypeList>() {
            @Override
            public void accept(RoleTypeList bean) throws Exception {
                if (bean != null && bean.getRoleTypeBeans() != null && bean.getRoleTypeBeans().size() > 0) {
                    // addAll appends rather than replaces, so role types from earlier calls stay
                    // in the shared list.
                    sRoleListBean.roleTypeBeans.addAll(bean.getRoleTypeBeans());
                }
                ((CreateView) getView()).showWorksInfo(worksInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log("CreatePresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                if (getView() != null) {
                    // On error the busy status is cleared and the works info is shown anyway,
                    // without the fetched role types.
                    getView().onStatus(false, "");
                    ((CreateView) getView()).showWorksInfo(worksInfo);
                }
            }
        }));
    }

    /**
     * Builds a new chapter for the project and submits the project structure; the webConfig
     * parameter is not read, and the config comes from BaseApplication instead.
     */
    public void createChapter(final WorksInfoBean worksInfo, WebConfig webConfig, final User user,
                              final String chapterName, final ChartperExpressionBean chartperExpression, final String chapterBgImage, final String chapterBgMusic, final int showAnimation, final int showBgMove) {
        // Shows the busy status, which onError and the failure branch of handle clear again.
        getView().onStatus(true, "");

        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return params();
            }

            @Override
            public DResult doInBackground(String input) {
                return fetch(input);
            }

            @Override
            public void onResult(DResult response) {
                handle(response);
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().onStatus(false, "");
                    getView().showMessage("创建失败  error type:" + throwable.getMessage());
                }
            }

            public String params() {
                return "";
            }

            public DResult fetch(String json) {
                // Stores worksInfo as the presenter's current data before the chapter is built.
                setData(worksInfo);

                chapterInfo = new ChapterInfoBean();
                // Each chapter gets a fresh id from generateId; this id is reused for the command
                // bean and for the command file name.
                chapterInfo.chapterId = CommonUtils.generateId();
                chapterInfo.chapterName = chapterName;
                chapterInfo.chartperExpression = chartperExpression;
                // A net-talk chapter with an empty nav title gets the localized chat title as its
                // default; other chapters keep what they were given.
                if (chapterInfo.chartperExpression.isNetTalk()) {
                    if (TextUtils.isEmpty(chapterInfo.chartperExpression.navTitle)) {
                        chapterInfo.chartperExpression.navTitle = CommonUtils.getAppString(com.renvafen.muxi.maker.R.string.qc_maker_chat);
                    }
                }
                // A new chapter starts with type 0, a fresh EndSetting and an empty role list.
                chapterInfo.chapterType = 0;
                chapterInfo.endSetting = new EndSetting();
                chapterInfo.roles = new ArrayList<>();
                chapterInfo.chapterBgImage = chapterBgImage;
                chapterInfo.chapterBgMusic = chapterBgMusic;
                chapterInfo.showAnimation = showAnimation;
                chapterInfo.showBgMove = showBgMove;
                // Appends the chapter to the shared chapter list and stamps the project id on it,
                // using the field name projecrtId as it stands.
                sChapterListInfo.chapterInfoBeans.add(chapterInfo);
                sChapterListInfo.projecrtId = worksInfo.projectId;

                saveChapterList(sChapterListInfo);

                // Each shared bean gets the project id before it is saved, so the locally saved
                // files carry this project.
                sRoleListBean.projectId = worksInfo.projectId;
                saveRoleList(sRoleListBean);
                sFileMapBean.projectId = worksInfo.projectId;
                saveFileMap(sFileMapBean);
                sValuesBean.projectId = worksInfo.projectId;
                saveValues(sValuesBean);

                // The command bean copies the chapter fields and takes KEY_WVER and two empty
                // lists; chapterSort and chapterWords hold whatever ChapterInfoBean leaves in
                // them, because they are not set here.
                CmdListBean cmdListBean = new CmdListBean(worksInfo.projectId, QcMakerConstant.KEY_WVER, chapterInfo.chapterId, chapterInfo.chapterName,
                        chapterInfo.chapterType, chapterInfo.chapterSort, chapterInfo.chartperExpression, chapterInfo.roles, chapterInfo.endSetting, chapterInfo.chapterBgMusic,
                        chapterInfo.chapterBgImage, new ArrayList(), chapterInfo.chapterWords, new ArrayList(), chapterInfo.showAnimation, chapterInfo.showBgMove);
                saveCmdList(cmdListBean);

                // Two parallel lists: entry i of submitFiles is the path for entry i of
                // fileContextJson, so each path must be added together with its JSON, and the two
                // lists end with six entries each.
                List<String> submitFiles = new ArrayList<>();
                List<String> fileContextJson = new ArrayList<>();

                submitFiles.add(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE);
                // Each file's content is the bean wrapped in its RW bean, built with an empty
                // string, and then serialized with Gson.
                WorksInfoRWBean infoRWBean = new WorksInfoRWBean("");
                infoRWBean.setData(worksInfo);
                fileContextJson.add(new Gson().toJson(infoRWBean));

                submitFiles.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
                ChapterListRWBean chapterListRWBean = new ChapterListRWBean("");
                chapterListRWBean.setData(sChapterListInfo);
                fileContextJson.add(new Gson().toJson(chapterListRWBean));

                submitFiles.add(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE);
                RolesInfoRWBean rolesInfoRWBean = new RolesInfoRWBean("");
                rolesInfoRWBean.setData(sRoleListBean);
                fileContextJson.add(new Gson().toJson(rolesInfoRWBean));

                submitFiles.add(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP);
                FileMapRwBean fileMapRwBean = new FileMapRwBean("");
                fileMapRwBean.setData(sFileMapBean);
                fileContextJson.add(new Gson().toJson(fileMapRwBean));

                submitFiles.add(QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE);
                ValuesRwBean valuesRwBean = new ValuesRwBean("");
                valuesRwBean.setData(sValuesBean);
                fileContextJson.add(new Gson().toJson(valuesRwBean));

                // String.replace puts the chapter id after every underscore in the template path;
                // for example, a template of cmd_.json with id 42 gives cmd_42.json.
                submitFiles.add(QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_", "_" + chapterInfo.chapterId));
                ChapterCmdListBean chapterCmdListBean = new ChapterCmdListBean("");
                chapterCmdListBean.setData(cmdListBean);
                fileContextJson.add(new Gson().toJson(chapterCmdListBean));

                // Submits all six files at once, for this project and with the user's token; the
                // DResult it returns goes to handle.
                return dataModel.saveStructures(submitFiles, fileContextJson,
                        worksInfo.projectId,
                        user.token,
                        BaseApplication.getInstance().getWebConfig());
            }

            public void handle(DResult codeResponse) {
                // On success the activity receives both the id and the chapter bean, which are
                // read from the field that fetch set.
                if (codeResponse.isOk()) {
                    // 成功
                    ((CreateProjectActivity) getView()).onChapterCreated(chapterInfo.chapterId, chapterInfo);
                } else {
                    // The failure text becomes 创建失败:code:title:context from the returned message,
                    // or the unknown-error text when there is no message.
                    DResult.MessageBean message = codeResponse.getMessage();
                    if (getView() != null) {
                        String str = "创建失败,未知错误";
                        if (message != null) {
                            str = "创建失败:" + message.getCode() + ":" + message.getTitle() + ":" + message.getContext();
                        }
                        getView().showMessage(str);
                        getView().onStatus(false, "");
                    }
                }
            }
        });
    }
}
