/*
 * Loads a story project's structure files from the server, parses them into beans and installs
 * them into the static fields of QcMakerConstant and into local storage. It also saves edits back
 * to the server. loadWorksInfo starts one chain of calls (tag config, works profile, version
 * check, then three template fetches). Each step runs its blocking repository call off the main
 * thread and starts the next step from its main-thread result. loadAllWorksFiles reads the works
 * info, chapter list, values, file map and roles in that order, then asks for role types if needed
 * and the create-area event config. Shared state is the static constants, the dataHolder
 * repository, the detached flag and the view, which these methods cast to WorksInfoFragment or
 * WorksInfoView.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.main.book.bean.GameStatusOption;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeList;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.WorksInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterListInfo;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.FileMapBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.OfenConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.StructureListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImageUploader;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;
import com.renvafen.muxi.maker.workmanager.worksinfo.WorksInfoFragment;
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.ReleaseVersion;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter whose dataHolder is the WorksInfoRepository made in initModel. Every repository-backed
 * method casts dataHolder to that type, so initModel must have run before they are called. Rx
 * subscriptions are collected in disposables. The plain-thread methods post their results through
 * mainHandler instead.
 */
public class WorksInfoPresenter extends BasePresenter {
    /**
     * Repository for fetching and saving named structure files on the server with a WebConfig.
     * Each initModel call replaces it.
     */
    public StructureRepository model;
    public static final Long TASK_ID_1010 = 1010L;
    public static final Long TASK_ID_1012 = 1012L;
    public static final Long TASK_ID_1013 = 1013L;
    /**
     * Handler on the main looper. saveValues, uploadImage and checkImageUpload post their results
     * through it so view callbacks run on the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Creates both repositories. A second call swaps in fresh instances, so anything held in
     * memory by the earlier WorksInfoRepository is no longer reachable from this presenter.
     */
    @Override
    public void initModel() {
        dataHolder = new WorksInfoRepository();
        model = new StructureRepository();
    }

    @Override
    public void attachView(BaseMvpView baseInterface) {
        super.attachView(baseInterface);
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

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    /**
     * Fetches only the works-info structure file for the project and installs it into the shared
     * works state. It then starts the suspension-config request and the tag-config chain. Failures
     * show a message and hide the fragment's second loading indicator when a view is attached.
     */
    public void loadWorksInfo(final String uid, final String projectId) {
        RequestCallback requestCallback = new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String zero) {
                List<String> labels = new ArrayList<String>();
                labels.add(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE);
                return model.fetchStructureList(labels, projectId, uid, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(DResult dResult) {
                // The response data is serialized back to a JSON string with Gson and re-read as
                // an org.json array, so each element can be mapped to a StructureListBean one at a
                // time. A non-array payload throws into the outer catch.
                if (dResult.isOk()) {
                    Gson gson = new Gson();
                    LogUtils.d("--->", gson.toJson(dResult.getData()));
                    try {
                        JSONArray jsonArray = new JSONArray(gson.toJson(dResult.getData()));
                        List<StructureListBean> structureListBeanList = new ArrayList<StructureListBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            StructureListBean structureListBean = gson.fromJson(jsonObject.toString(), StructureListBean.class);
                            structureListBeanList.add(structureListBean);
                            LogUtils.d("--->", structureListBean.get_id() + "");
                        }
                        // Stays null until a structure with the works-info file name is found. If
                        // none matches, the loop ends without loading anything further and without
                        // showing a message.
                        WorksInfoRWBean worksInfoRWBean = null;
                        try {
                            for (int i = 0; i < structureListBeanList.size(); i++) {
                                // The name from getStructureName() is the receiver of equals, so a
                                // structure with a null name throws and ends up in the inner
                                // catch.
                                if (structureListBeanList.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE)) {
                                    worksInfoRWBean = new Gson().fromJson(structureListBeanList.get(i).getStructureContent_v3(), WorksInfoRWBean.class);
                                    // A sid of 0 after Gson mapping triggers a second read
                                    // straight from works_template_info.works_uistyle.sid in the
                                    // raw JSON. If that key is absent, optInt still yields 0. If a
                                    // parent object is absent, optJSONObject returns null and the
                                    // next call throws into the catch below.
                                    if (worksInfoRWBean.worksTemplateInfo.worksUIStyle.sid == 0){
                                        JSONObject jsonObject = new JSONObject(structureListBeanList.get(i).getStructureContent_v3());
                                        int nSid = jsonObject.optJSONObject("works_template_info").optJSONObject("works_uistyle").optInt("sid");
                                        worksInfoRWBean.worksTemplateInfo.worksUIStyle.sid = nSid;
                                    }
                                    // These static fields are overwritten on every load, so after
                                    // this block they hold the values of the works-info file just
                                    // parsed.
                                    QcMakerConstant.KEY_W_INDEX = worksInfoRWBean.windex;
                                    QcMakerConstant.KEY_WVER = worksInfoRWBean.wVer;
                                    QcMakerConstant.KEY_DATA_VER = worksInfoRWBean.dataVer;
                                    QcMakerConstant.KEY_COPY_RIGHT = worksInfoRWBean.copyRight;
                                    QcMakerConstant.KEY_PROJECT_NAME = worksInfoRWBean.workName;

                                    // getUiBean converts the read/write bean into the UI bean. The
                                    // bean is stored in sWorksInfoBean before produceConfig is
                                    // invoked on the shared constants.
                                    WorksInfoBean worksInfoBean = (WorksInfoBean) worksInfoRWBean.getUiBean();
                                    QcMakerConstant.sWorksInfoBean = worksInfoBean;
                                    QcMakerConstant.produceConfig();
                                    // The suspension config and the tag config are requested as
                                    // two separate async tasks. Only the tag chain goes on toward
                                    // showing the works info, through buildWorksInfo,
                                    // applyWorksInfo and the template loads.
                                    loadSuspensionConfig();
                                    loadTagConfig(uid, projectId, worksInfoBean);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure inside the match loop, such as a missing nested template
                            // object, shows a works-info file error and hides the loading
                            // indicator, but only while a view is attached.
                            if (getView() != null) {
                                getView().showMessage("workInfo.bin文件异常");
                                ((WorksInfoFragment)getView()).hideLoading2();
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the data cannot be read as a JSON array of objects. The
                        // stack trace is printed and the fragment's loading indicator hidden.
                        ThrowableExtension.printStackTrace(e);
                        ((WorksInfoFragment)getView()).hideLoading2();
                    }
                } else {
                    // A not-ok result shows the message code, title and context when the server
                    // supplied a message, and a generic failure text otherwise.
                    DResult.MessageBean mb = dResult.getMessage();
                    if (getView() != null) {
                        if (mb != null) {
                            getView().showMessage(mb.getCode() + ":获取文件失败:" + mb.getTitle()+":"+ mb.getContext());
                        } else {
                            getView().showMessage("获取文件失败,未知错误");
                        }
                        ((WorksInfoFragment)getView()).hideLoading2();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // Transport-level errors reset the status flag, show the throwable's message and
                // hide the loading indicator.
                if (getView() != null) {
                    getView().onStatus(false, "");
                    getView().showMessage("获取文件失败  error type:" + error.getMessage());
                    ((WorksInfoFragment)getView()).hideLoading2();
                }
            }

        };
        execute(requestCallback);
    }

    /**
     * Saves the edited works info as the works-info structure file. Only after the server accepts
     * it are the summary fields pushed through uploadWorksInfo. A view must be attached, because
     * getView() is dereferenced before the request starts.
     */
    public void saveWorksInfo(final String uid, final WorksInfoBean worksInfoBean) {
        getView().onStatus(true, "");
        RequestCallback requestCallback = new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String zero) {
                List<String> labels = new ArrayList<>();
                List<String> jsonStrs = new ArrayList<>();
                labels.add(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE);
                // The UI bean is wrapped in a fresh WorksInfoRWBean and serialized with Gson.
                // labels and jsonStrs are parallel lists, so index 0 of each pairs the file name
                // with its content.
                WorksInfoRWBean worksInfoRWBean = new WorksInfoRWBean("");
                worksInfoRWBean.setData(worksInfoBean);
                String jsonStr = new Gson().toJson(worksInfoRWBean);
                jsonStrs.add(jsonStr);

                // The project id comes from the bean, not from a parameter, so the bean must carry
                // the target project's id.
                return model.saveStructures(labels, jsonStrs, worksInfoBean.projectId, uid, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(DResult dResult) {
                // On success the status flag is reset, and uploadWorksInfo then sets it again. If
                // the view has gone, the follow-up upload is not started.
                if (dResult.isOk()) {
                    if (getView() != null) {
                        getView().onStatus(false, "");
                        uploadWorksInfo(worksInfoBean, uid);
                    }
                } else {
                    // A rejected save and a thrown error both reset the status flag and show the
                    // network error dialog with the same argument.
                    if (getView() != null) {
                        getView().onStatus(false, "");
                        ((WorksInfoFragment)getView()).showNetErrorDialog(false);
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                if (getView() != null) {
                    getView().onStatus(false, "");
                    ((WorksInfoFragment)getView()).showNetErrorDialog(false);
                }
            }
        };
        execute(requestCallback);
    }

    /**
     * Publishes a release through the repository and reports the returned index, version and
     * publish time to the view. With no network available, the failure result is shown at once and
     * no request is made.
     */
    public void checkReleaseVersion(final ReleaseVersion releaseVersion, final String userId){
        if (!NetworkStateUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext())) {
            ((WorksInfoView) getView()).showPublishResult(false, "", "", "");
        } else {
            // Observable.just("") is only a trigger. The map step runs the blocking publish call
            // on the io scheduler, and the result is observed on the main thread.
            Disposable task = io.reactivex.Observable.just("")
                    .map(new Function<String, DResult>() {
                        @Override
                        public DResult apply(String s) {
                            return ((WorksInfoRepository) dataHolder).publishVersion(releaseVersion, userId);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DResult>() {
                        @Override
                        public void accept(DResult dResult) {
                            // A null result and a not-ok result are handled alike: failure is
                            // shown with empty strings and the status flag reset. Both are skipped
                            // once the presenter is detached.
                            if (dResult == null) {
                                if (!detached) {
                                    ((WorksInfoView) getView()).showPublishResult(false, "", "", "");
                                    getView().onStatus(false, "");
                                }
                            } else {
                                if (!detached) {
                                    if (dResult.isOk()) {
                                        // The whole DResult is serialized with Gson and re-parsed
                                        // with org.json to reach its data object. getJSONObject
                                        // throws when data is absent; that exception is only
                                        // printed, so no result reaches the view in that case.
                                        String result = new Gson().toJson(dResult);
                                        try {
                                            JSONObject jb = new JSONObject(result);
                                            JSONObject dataJb = jb.getJSONObject("data");
                                            // optInt turns a missing w_index or w_ver into 0, so
                                            // the view receives "0" rather than an empty string.
                                            // publishTime likewise becomes "0" when absent, via
                                            // optLong.
                                            String worksInfoWindex = String.valueOf(dataJb.optInt("w_index"));
                                            String worksInfoWVer = String.valueOf(dataJb.optInt("w_ver"));
                                            Long publishTime = dataJb.optLong("publishTime");

                                            System.currentTimeMillis();
                                            // gameStatusOption is optional. When present, it is
                                            // mapped with Gson and shown before the publish
                                            // result.
                                            JSONObject jsonObject1 = dataJb.optJSONObject("gameStatusOption");
                                            if (jsonObject1 != null) {
                                                GameStatusOption gameStatusOption = new Gson().fromJson(jsonObject1.toString(), GameStatusOption.class);
                                                ((WorksInfoView) getView()).showGameStatus(gameStatusOption);
                                            }
                                            ((WorksInfoView) getView()).showPublishResult(true, worksInfoWindex, worksInfoWVer, String.valueOf(publishTime));
                                        } catch (JSONException e) {
                                            ThrowableExtension.printStackTrace(e);
                                        }
                                    } else {
                                        ((WorksInfoView) getView()).showPublishResult(false, "", "", "");
                                        getView().onStatus(false, "");
                                    }
                                }

                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors from the publish call go to handleError with the localized
                            // error prefix. The status flag is not reset on this path.
                            handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                        }
                    });
            // The subscription is kept in disposables along with the other Rx tasks of this
            // presenter.
            disposables.add(task);
        }
    }

    /**
     * Sends the works summary (tag ids, name, UI style sid, default cover, description and intro)
     * to the server through the repository. A view must be attached, since getView() is called
     * before the request.
     */
    public void uploadWorksInfo(final WorksInfoBean worksInfo, final String uid) {
        getView().onStatus(true, "");
        Disposable task1 = io.reactivex.Observable.just("")
                .map(new Function<String, DResult>() {
                    @Override
                    public DResult apply(String s) {
                        // Tag ids are sent as strings. For example, tags with tid 7 and 12 become
                        // ["7", "12"]. A null tag list gives an empty list.
                        List<String> tids = new ArrayList<>();
                        if (worksInfo.tags != null) {
                            for (int i = 0; i < worksInfo.tags.size(); i++) {
                                tids.add(worksInfo.tags.get(i).getTid() + "");
                            }
                        }

                        // The upload needs the template info with both its play and UI style
                        // parts, plus the cover bean. If any of these is null, a fresh DResult is
                        // returned without contacting the server.
                        if (worksInfo != null && worksInfo.worksTemplateInfoBean != null
                                && worksInfo.worksTemplateInfoBean.worksPlay != null
                                && worksInfo.worksTemplateInfoBean.worksUIStyle != null
                                && worksInfo.worksCoverBean != null) {
                            return ((WorksInfoRepository) dataHolder).uploadWorksInfo(
                                    tids,
                                    worksInfo.workName,
                                    2,
                                    worksInfo.worksTemplateInfoBean.worksUIStyle.sid,
                                    worksInfo.worksCoverBean.coverDefault,
                                    worksInfo.worksDesc,
                                    worksInfo.worksIntro,
                                    uid, worksInfo.projectId);
                        } else {
                            return new DResult();
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DResult>() {
                    @Override
                    public void accept(DResult dResult) {
                        // A null result, like a thrown error, resets the status flag and opens the
                        // network error dialog. A successful upload only hides the loading view.
                        if (dResult == null) {
                            if (!detached) {
                                getView().onStatus(false, "");
                                ((WorksInfoFragment)getView()).showNetErrorDialog(false);
                            }
                        } else {
                            if (!detached) {
                                if (dResult.isOk()) {
                                    ((WorksInfoView) getView()).hideLoading();
                                } else {
                                    // Server code 3000 is shown as a message with its code and
                                    // title. Other failure codes open the network error dialog.
                                    // The status flag is reset in both cases.
                                    if (dResult.getMessage().getCode() == 3000) {
                                        getView().showMessage("error code:" + dResult.getMessage().getCode() + "  error message:" + dResult.getMessage().getTitle());
                                    } else {
                                        ((WorksInfoFragment)getView()).showNetErrorDialog(false);
                                    }
                                    getView().onStatus(false, "");
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the upload call reset the status flag and show the same
                        // network error dialog as a null result.
                        getView().onStatus(false, "");
                        ((WorksInfoFragment)getView()).showNetErrorDialog(false);
                    }
                });
        disposables.add(task1);
    }

    /**
     * First link of the chain started by loadWorksInfo. It fetches the tag configuration and
     * passes it, with the parsed works info, to buildWorksInfo. A null config ends the chain
     * without a message.
     */
    public void loadTagConfig(final String uid, final String projectId, final WorksInfoBean worksInfoBean) {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, TagConfigBean>() {
                    @Override
                    public TagConfigBean apply(String s) {
                        return ((WorksInfoRepository) dataHolder).fetchTagConfig();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TagConfigBean>() {
                    @Override
                    public void accept(TagConfigBean tagConfigBean) {
                        if (tagConfigBean != null) {
                            buildWorksInfo(uid, projectId, worksInfoBean, tagConfigBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                    }
                });

        disposables.add(task);
    }

    /**
     * Asks the repository for the works profile built from the parsed works info and the tag
     * config, then hands the returned bean to applyWorksInfo.
     */
    public void buildWorksInfo(final String uid, final String projectId, final WorksInfoBean worksInfoBean, final TagConfigBean tagConfigBean) {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, WorksInfoBean>() {
                    @Override
                    public WorksInfoBean apply(String s) {
                        // If fetchWorksProfile returns null, RxJava's map step emits a
                        // NullPointerException, so the error handler runs and applyWorksInfo is
                        // not called.
                        return ((WorksInfoRepository) dataHolder).fetchWorksProfile(uid, projectId, worksInfoBean, tagConfigBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WorksInfoBean>() {
                    @Override
                    public void accept(WorksInfoBean bean) {
                        applyWorksInfo(uid, projectId, bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                    }
                });

        disposables.add(task);
    }

    /**
     * Checks the works version on the io scheduler. It then shows the works info with that Boolean
     * flag, stores the bean in the repository, writes it locally and moves on to the template
     * loads.
     */
    public void applyWorksInfo(final String uid, final String projectId, final WorksInfoBean worksInfo) {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) {
                        // A null Boolean from checkWorksVersion is rejected by RxJava's map, which
                        // routes to handleError instead of showing the info.
                        return ((WorksInfoRepository) dataHolder).checkWorksVersion(uid, projectId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean dResult) {
                        // Nothing after the version check runs once the view is gone, so the bean
                        // is neither saved locally nor followed by template loading.
                        if (getView() != null) {
                            ((WorksInfoView) getView()).showWorksInfo(worksInfo, dResult);
                            ((WorksInfoRepository) dataHolder).setData(worksInfo);
                            ((WorksInfoRepository) dataHolder).writeLocal();
                            // Template loading starts only after the info has been shown and
                            // written locally.
                            loadWorksTemplates(uid);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                    }
                });
        disposables.add(task);
    }

    /**
     * Starts the template chain with an empty WorksTemplateListBean and fills it with expression
     * templates. A null result ends the chain without resetting the status flag.
     */
    public void loadWorksTemplates(final String uid) {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, WorksTemplateListBean>() {
                    @Override
                    public WorksTemplateListBean apply(String s) {
                        return ((WorksInfoRepository) dataHolder).fetchExpressionTemplates(new WorksTemplateListBean(), uid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WorksTemplateListBean>() {
                    @Override
                    public void accept(WorksTemplateListBean bean) {
                        if (bean != null) {
                            saveWorksTemplates(bean, uid);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                    }
                });

        disposables.add(task);
    }

    /**
     * Adds UI style templates to the list from the previous step. The status flag is reset whether
     * or not the result was null. The play-template step runs only for a non-null result while the
     * presenter is attached.
     */
    public void saveWorksTemplates(final WorksTemplateListBean worksTemplateList, final String uid) {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, WorksTemplateListBean>() {
                    @Override
                    public WorksTemplateListBean apply(String s) {
                        return ((WorksInfoRepository) dataHolder).fetchUiStyleTemplates(worksTemplateList, uid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WorksTemplateListBean>() {
                    @Override
                    public void accept(WorksTemplateListBean bean) {
                        if (bean != null) {
                            if (!detached) {
                                updateWorksTemplates(bean, uid);
                            }
                        }
                        getView().onStatus(false, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                    }
                });

        disposables.add(task);
    }

    /**
     * Last template step: fetches play templates into the list, then resets the status flag.
     * Errors go to handleError.
     */
    public void updateWorksTemplates(final WorksTemplateListBean worksTemplateList, final String uid) {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, WorksTemplateListBean>() {
                    @Override
                    public WorksTemplateListBean apply(String s) {
                        return ((WorksInfoRepository) dataHolder).fetchPlayTemplates(worksTemplateList, uid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WorksTemplateListBean>() {
                    @Override
                    public void accept(WorksTemplateListBean bean) {
                        getView().onStatus(false, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                    }
                });

        disposables.add(task);
    }


    /**
     * Stores the given values bean in the repository and writes it to local storage. Does nothing
     * if initModel has not created the repository yet.
     */
    public void setMakeBean(IMakeBean valuesBean) {
        if (dataHolder != null) {
            ((WorksInfoRepository) dataHolder).setValuesData(valuesBean);
            ((WorksInfoRepository) dataHolder).saveValuesLocal();
        }
    }

    /**
     * Saves the shared sValuesBean both locally and, as the values structure file, on the server.
     * The work runs on a new plain thread, and the outcome is shown as a message on the main
     * thread. A null or not-ok result is reported as a save failure.
     */
    public void saveValues(final WebConfig config, final String projectId, final String uid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The static bean is tagged with the target project before the local save, so the
                // local and uploaded copies carry the same projectId.
                QcMakerConstant.sValuesBean.projectId = projectId;
                setMakeBean(QcMakerConstant.sValuesBean);
                List<String> labels = new ArrayList<>();
                List<String> jsonStrs = new ArrayList<>();
                labels.add(QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE);
                ValuesRwBean valuesRwBean = new ValuesRwBean("");
                valuesRwBean.setData(QcMakerConstant.sValuesBean);
                String jsonStr = new Gson().toJson(valuesRwBean);
                jsonStrs.add(jsonStr);

                // This blocking network call runs on the background thread. The result is held in
                // a final local so the posted Runnable can read it.
                final DResult result = model.saveStructures(labels, jsonStrs, projectId, uid, config);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            if (result.isOk()) {
                                if (getView() != null) {
                                    getView().showMessage("设置成功");
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showMessage("保存失败");
                                }
                            }
                        } else {
                            if (getView() != null) {
                                getView().showMessage("保存失败");
                            }
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Uploads the image file on a new thread and passes the returned UpImageBean, as it comes
     * back, to the fragment's onCoverUploaded on the main thread, provided a view is attached.
     */
    public void uploadImage(final String uid, final String token, final int type, final String imagePath, final String projectId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpImageBean bean = ImageUploader.getInstance().uploadImageWithProject(uid, token, type, imagePath, projectId);
                //回到主线程更新ui
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            ((WorksInfoFragment)getView()).onCoverUploaded(bean);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Submits an already uploaded image URL for the project on a new thread. The fragment is told
     * true only for a non-null ok result, and false otherwise.
     */
    public void checkImageUpload(final String uid, final String token, final String imageUrl, final String projectId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DResult dResult = ImageUploader.getInstance().submitImageUrl(uid, token, imageUrl, projectId);
                //回到主线程更新ui
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            if (dResult != null) {
                                ((WorksInfoFragment)getView()).onModifySuccess(dResult.isOk());
                            } else {
                                ((WorksInfoFragment)getView()).onModifySuccess(false);
                            }
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Loads the five core project files in one request and installs each into the shared static
     * state and local storage. It then continues with role types if needed and with the
     * create-area event config. Each file is parsed in its own try block, so a broken file shows
     * its own error and the others still load.
     */
    public void loadAllWorksFiles(final String uid, final String projectId) {
        RequestCallback requestCallback = new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String zero) {
                // Five labels are requested. The returned structures are matched by name below, so
                // the order of the response list does not matter.
                List<String> labels = new ArrayList<String>();
                labels.add(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE);
                labels.add(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE);
                labels.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
                labels.add(QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE);
                labels.add(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP);
                return model.fetchStructureList(labels, projectId, uid, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(DResult dResult) {
                if (dResult.isOk()) {
                    Gson gson = new Gson();
                    LogUtils.d("--->", gson.toJson(dResult.getData()));
                    try {
                        JSONArray jsonArray = new JSONArray(gson.toJson(dResult.getData()));
                        List<StructureListBean> structureListBeanList = new ArrayList<StructureListBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            StructureListBean structureListBean = gson.fromJson(jsonObject.toString(), StructureListBean.class);
                            structureListBeanList.add(structureListBean);
                            LogUtils.d("--->", structureListBean.get_id() + "");
                        }
                        // Starts as an empty RW bean rather than null, so worksInfoRWBean.dataVer
                        // can still be read at the end when the works-info file is absent or
                        // failed before assignment.
                        WorksInfoRWBean worksInfoRWBean = new WorksInfoRWBean("");
                        // Filled from the works info and read by the chapter-list block, which is
                        // why the works info must be parsed first.
                        String lastChapterId = "";
                        try{
                            for (int i = 0; i < structureListBeanList.size(); i++) {
                                if (structureListBeanList.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE)) {//作品详情
                                    worksInfoRWBean = new Gson().fromJson(structureListBeanList.get(i).getStructureContent_v3(), WorksInfoRWBean.class);
                                    if (worksInfoRWBean.worksTemplateInfo.worksUIStyle.sid == 0){
                                        JSONObject jsonObject = new JSONObject(structureListBeanList.get(i).getStructureContent_v3());
                                        int nSid = jsonObject.optJSONObject("works_template_info").optJSONObject("works_uistyle").optInt("sid");
                                        worksInfoRWBean.worksTemplateInfo.worksUIStyle.sid = nSid;
                                    }
                                    QcMakerConstant.KEY_W_INDEX = worksInfoRWBean.windex;
                                    QcMakerConstant.KEY_WVER = worksInfoRWBean.wVer;
                                    QcMakerConstant.KEY_DATA_VER = worksInfoRWBean.dataVer;
                                    QcMakerConstant.KEY_COPY_RIGHT = worksInfoRWBean.copyRight;
                                    QcMakerConstant.KEY_PROJECT_NAME = worksInfoRWBean.workName;

                                    WorksInfoBean worksInfoBean = (WorksInfoBean) worksInfoRWBean.getUiBean();
                                    QcMakerConstant.sWorksInfoBean = worksInfoBean;
                                    QcMakerConstant.produceConfig();
                                    // Unlike loadWorksInfo, this path does not start the
                                    // tag-config chain. It records the works info's lastChapterId
                                    // and requests the suspension config.
                                    lastChapterId = worksInfoBean.lastChapterId;
                                    loadSuspensionConfig();
                                }
                            }
                        }catch (Exception e){
                            if (getView() != null){
                                getView().showMessage("workInfo.bin文件异常");
                                ((WorksInfoFragment)getView()).hideLoading2();
                            }
                        }


                        // Selection used when no chapter id equals lastChapterId.
                        ChapterInfoBean initialChapterInfoBean = new ChapterInfoBean();


                        try{
                            for (int i = 0; i < structureListBeanList.size(); i++) {
                                if (structureListBeanList.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE)) {//章节列表
                                    ChapterListRWBean chapterListRWBean = new Gson().fromJson(structureListBeanList.get(i).getStructureContent_v3(), ChapterListRWBean.class);
                                    ChapterListInfo chapterListInfo = (ChapterListInfo) chapterListRWBean.getUiBean();
                                    QcMakerConstant.sChapterListInfo = chapterListInfo;
                                    QcMakerConstant.sChapterListInfo.projecrtId = projectId;
                                    refreshValues(QcMakerConstant.sChapterListInfo);
                                    // The session's chapter count is set from the list size before
                                    // the words are added up.
                                    BaseApplication.getInstance().getMakerSession().setChapterNum(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size());
                                    int chapterWords = 0;
                                    for (int j = 0; j < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); j++) {
                                        // One pass both picks the chapter whose id equals
                                        // lastChapterId and totals chapterWords. TextUtils.equals
                                        // treats two nulls as equal, and if several chapters
                                        // match, the last one wins. For example, chapters of 120
                                        // and 80 words give a words count of 200.
                                        if (TextUtils.equals(QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(j).chapterId, lastChapterId)) {
                                            initialChapterInfoBean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(j);
                                        }
                                        chapterWords += QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(j).chapterWords;
                                    }
                                    BaseApplication.getInstance().getMakerInfo().setWordsNum(chapterWords);
                                    // If the selected bean's chapterId is null or empty, the first
                                    // chapter is used and lastChapterId is updated to it. An empty
                                    // chapter list makes get(0) throw into the chapter-list catch.
                                    if (TextUtils.isEmpty(initialChapterInfoBean.chapterId)) {
                                        initialChapterInfoBean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(0);
                                        lastChapterId = initialChapterInfoBean.chapterId;
                                    }
                                }
                            }
                        }catch (Exception e){
                            if (getView() != null){
                                getView().showMessage("chapterInfo.bin文件异常");
                                ((WorksInfoFragment)getView()).hideLoading2();
                            }
                        }



                        try{
                            for (int i = 0; i < structureListBeanList.size(); i++) {
                                if (structureListBeanList.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE)) {//全局变量
                                    String str = structureListBeanList.get(i).getStructureContent_v3();
                                    Gson g = new Gson();
                                    // The values file is mapped with Gson, published as
                                    // sValuesBean with the project id set, and saved locally
                                    // through setMakeBean.
                                    ValuesRwBean rw = g.fromJson(str, ValuesRwBean.class);
                                    ValuesBean valuesBean = (ValuesBean) rw.getUiBean();
                                    QcMakerConstant.sValuesBean = valuesBean;
                                    QcMakerConstant.sValuesBean.projectId = projectId;
                                    setMakeBean(valuesBean);
                                }
                            }
                        }catch (Exception e){
                            if (getView() != null){
                                getView().showMessage("values.bin文件异常");
                                ((WorksInfoFragment)getView()).hideLoading2();
                            }
                        }


                        // The file map is parsed with a Gson instance that has a custom Double
                        // serializer registered. The parsed map is published as sFileMapBean with
                        // the project id, saved locally, and its file count recorded in the
                        // session.
                        try{
                            for (int i = 0; i < structureListBeanList.size(); i++) {
                                if (structureListBeanList.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP)) {//文件映射
                                    // 整数值的 Double 按整数写出
                                    FileMapRwBean fileMapRwBean = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                                        @Override
                                        public JsonElement serialize(Double src, Type typeOfSrc,
                                                                     JsonSerializationContext context) {
                                            // A Double with no fractional part is written as a
                                            // long; for example, 3.0 becomes 3.
                                            if(src == src.longValue())
                                                return new JsonPrimitive(src.longValue());
                                            if(src == src.intValue())
                                                return new JsonPrimitive(src.intValue());
                                            // Values with a fraction, such as 2.5, fall through to
                                            // a plain Double primitive.
                                            return new JsonPrimitive(src);
                                        }
                                    }).create().fromJson(structureListBeanList.get(i).getStructureContent_v3(), FileMapRwBean.class);
                                    FileMapBean fileMapBean = (FileMapBean) fileMapRwBean.getUiBean();
                                    QcMakerConstant.sFileMapBean = fileMapBean;
                                    QcMakerConstant.sFileMapBean.projectId = projectId;
                                    // refreshChapterList stores the bean through setFileMapData
                                    // and saves it locally.
                                    refreshChapterList(QcMakerConstant.sFileMapBean);
                                    BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                                }
                            }
                        }catch (Exception e){
                            if (getView() != null){
                                getView().showMessage("fileMap.bin文件异常");
                                ((WorksInfoFragment)getView()).hideLoading2();
                            }
                        }



                        // Roles are parsed last among the files. The session role count is taken
                        // from roleBeans.
                        try{
                            for (int i = 0; i < structureListBeanList.size(); i++) {
                                if (structureListBeanList.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE)) {//角色
                                    RolesInfoRWBean rolesInfoRWBean = new Gson().fromJson(structureListBeanList.get(i).getStructureContent_v3(), RolesInfoRWBean.class);
                                    RoleListBean roleListBean = (RoleListBean) rolesInfoRWBean.getUiBean();
                                    QcMakerConstant.sRoleListBean = roleListBean;
                                    QcMakerConstant.sRoleListBean.projectId = projectId;
                                    BaseApplication.getInstance().getMakerSession().setRoleCount(QcMakerConstant.sRoleListBean.roleBeans.size());
                                    // With no role types in the file, loadRoleTypes fetches them
                                    // and itself calls loadCreateAreaEvent afterwards. This return
                                    // leaves onResult, so the direct call below is skipped and the
                                    // event config is not requested twice. Any structures later in
                                    // the list are not examined.
                                    if (QcMakerConstant.sRoleListBean.roleTypeBeans == null || QcMakerConstant.sRoleListBean.roleTypeBeans.size() == 0) {
                                        loadRoleTypes(worksInfoRWBean.dataVer);
                                        return;
                                    }
                                    // Roles that already have types are saved locally straight
                                    // away.
                                    refreshRoles(QcMakerConstant.sRoleListBean);
                                }
                            }

                        }catch (Exception e){
                            if (getView() != null){
                                getView().showMessage("roleList.bin文件异常");
                                ((WorksInfoFragment)getView()).hideLoading2();
                            }
                        }


                        // Reached when the roles file had types, was absent or failed to parse.
                        // dataVer comes from the works-info bean prepared above.
                        loadCreateAreaEvent(worksInfoRWBean.dataVer);

                    } catch (Exception e) {
                        // Catches failures reading the response array. The per-file blocks above
                        // catch their own errors.
                        ThrowableExtension.printStackTrace(e);
                        ((WorksInfoFragment)getView()).hideLoading2();
                    }
                } else {
                    // Same failure reporting as in loadWorksInfo: the message code, title and
                    // context when present, otherwise a generic text, followed by hiding the
                    // loading indicator.
                    DResult.MessageBean mb = dResult.getMessage();
                    if (getView() != null) {
                        if (mb != null) {
                            getView().showMessage(mb.getCode() + ":获取文件失败:" + mb.getTitle()+":"+ mb.getContext());
                        } else {
                            getView().showMessage("获取文件失败,未知错误");
                        }
                        ((WorksInfoFragment)getView()).hideLoading2();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                if (getView() != null) {
                    getView().onStatus(false, "");
                    getView().showMessage("获取文件失败  error type:" + error.getMessage());
                    ((WorksInfoFragment)getView()).hideLoading2();
                }
            }

        };
        execute(requestCallback);
    }

    /**
     * Fetches the create-area event config. For a non-null result while attached, it calls
     * onNetworkRetry on the fragment with the data version. The status flag is reset in either
     * case.
     */
    private void loadCreateAreaEvent(final int dVer) {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, CreateAreaEventConfig>() {
                    @Override
                    public CreateAreaEventConfig apply(String s) {
                        return ((WorksInfoRepository) dataHolder).fetchAreaEventConfig();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreateAreaEventConfig>() {
                    @Override
                    public void accept(CreateAreaEventConfig bean) {
                        if (bean != null) {
                            if (!detached) {
                                ((WorksInfoFragment)getView()).onNetworkRetry(dVer);
                            }
                        }
                        getView().onStatus(false, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                    }
                });

        disposables.add(task);
    }

    /**
     * Fetches role types from the server. A non-empty list replaces the role types in
     * sRoleListBean, and the roles are saved locally. loadCreateAreaEvent follows whether or not
     * types arrived, but not after an error.
     */
    private void loadRoleTypes(final int dVer) {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, RoleTypeList>() {
                    @Override
                    public RoleTypeList apply(String s) {
                        return ((WorksInfoRepository) dataHolder).fetchRoleTypes();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RoleTypeList>() {
                    @Override
                    public void accept(RoleTypeList list) {
                        if (list != null && list.getRoleTypeBeans() != null && list.getRoleTypeBeans().size() > 0) {
                            // The fetched role types are copied into a new ArrayList held by the
                            // shared role list.
                            QcMakerConstant.sRoleListBean.roleTypeBeans = new ArrayList<>();
                            QcMakerConstant.sRoleListBean.roleTypeBeans.addAll(list.getRoleTypeBeans());
                            refreshRoles(QcMakerConstant.sRoleListBean);
                        }
                        loadCreateAreaEvent(dVer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError("WorksInfoPresenter", CommonUtils.getAppString(R.string.error) + throwable.getMessage());
                    }
                });

        disposables.add(task);
    }


    /**
     * Stores the bean in the repository as file-map data and writes that file locally. Does
     * nothing before initModel.
     */
    public void refreshChapterList(IMakeBean chapterListBean) {
        if (dataHolder != null) {
            ((WorksInfoRepository) dataHolder).setFileMapData(chapterListBean);
            ((WorksInfoRepository) dataHolder).saveFileMapLocal();
        }
    }

    /**
     * Stores the bean in the repository as chapter-list data and writes that file locally. Does
     * nothing before initModel.
     */
    public void refreshValues(IMakeBean valuesBean) {
        if (dataHolder != null) {
            ((WorksInfoRepository) dataHolder).setChapterListData(valuesBean);
            ((WorksInfoRepository) dataHolder).saveChapterListLocal();
        }
    }

    /**
     * Stores the bean in the repository as roles-info data and writes that file locally. Does
     * nothing before initModel.
     */
    public void refreshRoles(IMakeBean roleListBean) {
        if (dataHolder != null) {
            ((WorksInfoRepository) dataHolder).setRolesInfoData(roleListBean);
            ((WorksInfoRepository) dataHolder).saveRolesInfoLocal();
        }
    }

    /**
     * Fetches the config on a new thread and passes it to the fragment while attached. When the
     * first suspension entry has an often index other than -1, it looks for the config section of
     * the same type and the entry there with the same index. It stores that single entry as JSON
     * in worksPlay.values and invokes produceConfig again.
     */
    public void loadSuspensionConfig() {
        Disposable task = io.reactivex.Observable.just("")
                .map(new Function<String, ConfigBean>() {
                    @Override
                    public ConfigBean apply(String s) {
                        return ((WorksInfoRepository) dataHolder).fetchConfig();
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfigBean>() {
                    @Override
                    public void accept(ConfigBean bean) {
                        // The bean is handed to the fragment only while attached, but the default
                        // selection below runs either way.
                        if (!detached) {
                            ((WorksInfoFragment)getView()).setConfigBean(bean);
                        }

                        //如果配置了常用区,赋予默认值
                        if (!QcMakerConstant.suspensionBeanList.isEmpty()) {
                            VarSuspensionBean varSuspensionBean = QcMakerConstant.suspensionBeanList.get(0);
                            // An often index of -1 skips the default assignment entirely.
                            if (varSuspensionBean.getOftenIndex() != -1){
                                for (int j = 0; j < bean.getSectionData().size(); j++) {
                                    // Each section element is cast to OfenConfigBean and each
                                    // entry to VarSuspensionBean. For example, an entry with type
                                    // 2 and index 3 matches the section of type 2 and, within it,
                                    // the entry whose oftenIndex is 3.
                                    if (varSuspensionBean.getOftenType() == ((OfenConfigBean) bean.getSectionData().get(j)).getType()) {
                                        OfenConfigBean ofenConfigBean = (OfenConfigBean) bean.getSectionData().get(j);
                                        for (int k = 0; k < ofenConfigBean.getSection().size(); k++) {
                                            if (varSuspensionBean.getOftenIndex() == ((VarSuspensionBean) ofenConfigBean.getSection().get(k)).getOftenIndex()) {
                                                List<VarSuspensionBean> varSuspensionBeans = new ArrayList<>();
                                                varSuspensionBeans.add((VarSuspensionBean) ofenConfigBean.getSection().get(k));
                                                // The matched entry is stored as a one-element JSON
                                                // array, and the return stops the search at the
                                                // first match.
                                                QcMakerConstant.sWorksInfoBean.worksTemplateInfoBean.worksPlay.values = new Gson().toJson(varSuspensionBeans);
                                                QcMakerConstant.produceConfig();
                                                return;
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors here are only logged, unlike the other chains in this class,
                        // which report through handleError.
                        LogUtils.d("throwable", throwable.getMessage());
                    }
                });
        disposables.add(task);
    }
}
