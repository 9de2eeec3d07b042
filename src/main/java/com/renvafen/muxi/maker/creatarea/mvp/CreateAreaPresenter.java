/*
 * Runs the editing screen's load and save traffic. It fetches a project's stored structures from
 * StructureRepository: works info, chapter list, values, file map, roles and per-chapter command
 * lists. It parses them into beans, publishes them through static QcMakerConstant fields and
 * writes them into the CreateAreaRepo held as dataHolder. Saving goes the other way: it serializes
 * those static beans into index-paired lists of structure names and JSON strings for
 * saveStructures. Background work uses the base presenter's execute callbacks or RxJava chains
 * that return to the main thread and are added to disposables. Most view calls cast getView() to
 * CreateAreaActivity, so the attached view must be one.
 */
package com.renvafen.muxi.maker.creatarea.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeList;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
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
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.network.RetrofitClient;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.NetworkStateUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.ConfigService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initModel sets dataHolder to a CreateAreaRepo, and every cast of dataHolder in this class relies
 * on that.
 */
public class CreateAreaPresenter extends BasePresenter {
    /**
     * Used for all remote structure fetches and saves; it stays null until initModel has run.
     */
    StructureRepository model;
    /**
     * Retrofit base URLs must end in "/", hence the appended slash. BaseApplication and its web
     * config must be ready when the presenter is constructed, because this initializer runs then.
     */
    private RetrofitClient apiClient = new RetrofitClient(BaseApplication.getInstance().getWebConfig().aipToolUrl + "/");
    /**
     * ConfigService proxy, created once from apiClient when the presenter is constructed.
     */
    private ConfigService projectApi = apiClient.createService(ConfigService.class);

    @Override
    public void initModel() {
        this.dataHolder = new CreateAreaRepo();
        this.model = new StructureRepository();
    }

    @Override
    public boolean isViewAttached() {
        return super.isViewAttached();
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
    public void setData(IMakeBean cmdListBean) {
        super.setData(cmdListBean);
    }

    /**
     * Saves the open chapter's commands together with the project's file map, works info, chapter
     * list and values. isloading controls both the saving progress text and the later showLoading
     * call. outCrash decides whether success shows a message and whether a thrown error shows the
     * fail dialog. Without a network, or with incomplete shared state, it returns before any
     * background work starts.
     */
    public void saveProject(String chapterId, String chapterName,boolean isloading, String projectId, CmdListBean cmdList, boolean outCrash) {
        if (isloading){
            showProgress(true, CommonUtils.getAppString(com.renvafen.muxi.maker.R.string.mx_saving));
        }

        // The offline exit is the only path that passes true to showSaveFailDialog. Both early
        // exits first clear the status indicator, which also removes the saving progress shown
        // above when isloading is true.
        if (!NetworkStateUtils.isNetworkAvailable(BaseApplication.getInstance().getApplicationContext())) {
            getView().onStatus(false, "");
            ((CreateAreaActivity) getView()).showSaveFailDialog(true);
            return;
        }

        // Requires the static chapter list to hold at least one chapter, the file map to have a
        // file list, and the role list to have role beans. Values must also be loaded, and each of
        // these four beans must carry a non-empty project id. Any gap ends the save here with the
        // fail dialog.
        if (QcMakerConstant.sChapterListInfo == null ||
                QcMakerConstant.sChapterListInfo.chapterInfoBeans == null||QcMakerConstant.sChapterListInfo.chapterInfoBeans.size() == 0 ||
                QcMakerConstant.sFileMapBean == null ||
                QcMakerConstant.sFileMapBean.fileList == null ||
                QcMakerConstant.sRoleListBean == null ||
                QcMakerConstant.sRoleListBean.roleBeans == null ||
                QcMakerConstant.sValuesBean == null ||
                TextUtils.isEmpty(QcMakerConstant.sChapterListInfo.projecrtId) ||
                TextUtils.isEmpty(QcMakerConstant.sFileMapBean.projectId) ||
                TextUtils.isEmpty(QcMakerConstant.sRoleListBean.projectId) ||
                TextUtils.isEmpty(QcMakerConstant.sValuesBean.projectId)) {
            getView().onStatus(false, "");
            ((CreateAreaActivity) getView()).showSaveFailDialog(false);
            return;
        }

        // doInBackground builds the payload from the captured arguments and the static beans and
        // ignores the empty key from getParams. The returned DResult is handled in onResult, and a
        // failure in onError.
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String key) {
                // uiNames holds structure names and rwNames the matching JSON payloads, paired by
                // index, so each name and its payload must be added at the same position. Here
                // index 0 pairs chapterId with the command list, 1 the file map, 2 works info, 3
                // the chapter list and 4 values, giving five pairs.
                List<String> uiNames = new ArrayList<>();
                List<String> rwNames = new ArrayList<>();
                uiNames.add(chapterId);

                // The command list is wrapped in a ChapterCmdListBean and serialized with a plain
                // Gson.
                ChapterCmdListBean uiBean = new ChapterCmdListBean("");
                uiBean.setData(cmdList);
                rwNames.add(new Gson().toJson(uiBean));
                // Overwrites the shared file map's projectId with this call's projectId before
                // serializing, so the stored file map carries the id it is saved under. The change
                // stays on QcMakerConstant after the save.
                QcMakerConstant.sFileMapBean.projectId = projectId;
                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP);
                FileMapRwBean fileMapRwBean = new FileMapRwBean("");
                fileMapRwBean.setData(QcMakerConstant.sFileMapBean);
                rwNames.add(new Gson().toJson(fileMapRwBean));
                // Keeps the maker session's resource count in step with the file list being saved.
                BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());


                // Works info is serialized from the static bean that loadProject fills.
                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE);
                WorksInfoRWBean worksInfoRWBean = new WorksInfoRWBean("");
                worksInfoRWBean.setData(QcMakerConstant.sWorksInfoBean);
                rwNames.add(new Gson().toJson(worksInfoRWBean));

                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
                ChapterListRWBean chapterListRWBean = new ChapterListRWBean("");
                chapterListRWBean.setData(QcMakerConstant.sChapterListInfo);
                rwNames.add(new Gson().toJson(chapterListRWBean));
                // The session's chapter count follows the chapter list being saved.
                BaseApplication.getInstance().getMakerSession().setChapterNum(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size());
                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE);

                // Values form the fifth pair; roles are saved separately by saveRoles. The two
                // lists, projectId, chapterName and the current web config then go to
                // saveStructures.
                ValuesRwBean valuesRwBean = new ValuesRwBean("");
                valuesRwBean.setData(QcMakerConstant.sValuesBean);
                rwNames.add(new Gson().toJson(valuesRwBean));


                //保存数据
                return model.saveStructures(uiNames, rwNames, projectId, chapterName, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(@NonNull DResult result) {
                handleResult(result);
            }

            // On success, the success message appears only when outCrash is true, followed by
            // showLoading(isloading) on the view cast to CreateAreaView. A non-ok result always
            // clears the status and shows the fail dialog with false, whatever outCrash is.
            private void handleResult(DResult result) {
                if (result.isOk()) {
                    if (getView() != null) {
                        if (outCrash){
                            getView().showMessage("保存成功");
                        }

                        ((CreateAreaView) getView()).showLoading(isloading);
                    }
                } else {
                    DResult.MessageBean messageBean = result.getMessage();
                    if (messageBean != null) {
                        String msg = "创建失败:" + messageBean.getCode() + ":" + messageBean.getTitle() + ":" + messageBean.getContext();
                    }
                    if (getView() != null) {
                        getView().onStatus(false, "");
                        ((CreateAreaActivity) getView()).showSaveFailDialog(false);
                    }
                }
            }

            // A thrown error always clears the status, but the fail dialog appears only when
            // outCrash is true, whereas a non-ok DResult always shows it.
            @Override
            public void onError(Throwable error) {
                if (getView() != null) {
                    getView().onStatus(false, "");
                    if (outCrash){
                        ((CreateAreaActivity) getView()).showSaveFailDialog(false);
                    }
                }
            }
        });
    }

    /**
     * Loads one chapter's command list by fetching the structure named chapterId from the given
     * file and project, then hands the matching entry's UI bean to the view.
     */
    public void loadChapterCommands(String chapterId, String fileId, String projectId) {
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String key) {
                List<String> uiNames = new ArrayList<>();
                uiNames.add(chapterId);
                return model.fetchStructureList(uiNames, projectId, fileId, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(@NonNull DResult result) {
                handleResult(result);
            }

            private void handleResult(DResult result) {
                if (result.isOk()) {
                    Gson gson = new Gson();
                    LogUtils.d("--->", gson.toJson(result.getData()));
                    try {
                        // getData() is round-tripped through Gson into JSON text, parsed as a
                        // JSONArray, and each element is read as a StructureListBean. A payload
                        // that is not a JSON array throws JSONException, handled below as a parse
                        // failure.
                        JSONArray array = new JSONArray(gson.toJson(result.getData()));
                        List<StructureListBean> structureListBeans = new ArrayList<>();
                        //通过json 解析
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            StructureListBean structureListBean = gson.fromJson(object.toString(), StructureListBean.class);
                            structureListBeans.add(structureListBean);
                            LogUtils.d("--->", "" + structureListBean.get_id());
                        }
                        ChapterCmdListBean chapterCmdListBean = null;
                        // The scan does not stop at a match, so when several entries share the
                        // name the last one wins. With names "a", chapterId and chapterId, the
                        // third entry is used; with no match the bean stays null.
                        for (int i = 0; i < structureListBeans.size(); i++) {
                            if (structureListBeans.get(i).getStructureName().equals(chapterId)) {
                                chapterCmdListBean = new ChapterCmdListBean(structureListBeans.get(i).getStructureContent_v3());
                            }
                        }
                        if (getView() != null) {
                            // The repo's chapterId and the view's display mode, taken from
                            // dataVer, are set before loadCmdBean renders the commands.
                            if (chapterCmdListBean != null) {
                                ((CreateAreaRepo) dataHolder).setChapterId(chapterCmdListBean.chapterId);
                                ((CreateAreaActivity) getView()).setDisplayMode(chapterCmdListBean.dataVer);
                                ((CreateAreaActivity) getView()).loadCmdBean(chapterCmdListBean.getUiBean());
                            }

                            // The status is cleared even when no entry matched and nothing was
                            // loaded.
                            getView().onStatus(false, "");
                        }

                    } catch (JSONException e) {
                        // A parse failure skips every view update above and shows the
                        // parse-failure message and load-error state, but only while a view is
                        // attached.
                        e.printStackTrace();
                        if (getView() == null) return;
                        getView().showMessage("数据解析失败");
                        ((CreateAreaActivity) getView()).showLoadError();
                    }
                } else {
                    // A non-ok result shows the server's code, title and context when a message
                    // bean exists, or a generic failure text otherwise, then the load-error state.
                    DResult.MessageBean messageBean = result.getMessage();
                    if (getView() != null) {
                        String msg;
                        if (messageBean != null) {
                            msg = "数据获取失败" + messageBean.getCode() + ":" + messageBean.getTitle() + ":" + messageBean.getContext();
                        } else {
                            msg = "数据获取失败,未知错误";
                        }
                        getView().showMessage(msg);
                        ((CreateAreaActivity) getView()).showLoadError();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                if (getView() != null) {
                    ((CreateAreaActivity) getView()).showLoadError();
                    getView().showMessage("数据获取失败" + "  error type:" + error.getMessage());
                }
            }
        });
    }

    /**
     * Loads a whole project by fetching five named structures in one request and applying them in
     * a fixed order: works info, chapter list, values, file map, roles. Each parsed bean is
     * published to QcMakerConstant and written into the repo. It ends by starting the template and
     * event-config step, either directly or through loadRoleTypes when the role list has no role
     * types.
     */
    public void loadProject(String chapterId, String projectId) {
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String key) {
                //读取file  map表
                List<String> uiNames = new ArrayList<>();
                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE);
                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE);
                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP);
                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE);
                return model.fetchStructureList(uiNames, projectId, chapterId, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(@NonNull DResult result) {
                handleResult(result);
            }

            private void handleResult(DResult result) {
                if (result.isOk()) {
                    Gson gson = new Gson();
                    LogUtils.d("--->", gson.toJson(result.getData()));
                    try {
                        // Same JSON round-trip and per-element parsing as in loadChapterCommands.
                        JSONArray array = new JSONArray(gson.toJson(result.getData()));
                        List<StructureListBean> structureListBeans = new ArrayList<>();
                        //通过json 解析
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            StructureListBean structureListBean = gson.fromJson(object.toString(), StructureListBean.class);
                            structureListBeans.add(structureListBean);
                            LogUtils.d("--->", "" + structureListBean.get_id());
                        }
                        // If works info is missing or broken, lastChapterId stays empty and the
                        // chapter pass falls back to the first chapter. worksInfoRW then stays an
                        // empty bean, and its dataVer is what later reaches loadChapter.
                        WorksInfoBean worksInfoBean;
                        String lastChapterId = "";
                        WorksInfoRWBean worksInfoRW = new WorksInfoRWBean("");
                        try {
                            // Each of the five passes has its own try, so a broken structure shows
                            // its own message and load-error state while later passes still run.
                            // Later passes depend on earlier ones only through lastChapterId,
                            // chapterInfoBean and worksInfoRW.
                            for (int i = 0; i < structureListBeans.size(); i++) {
                                if (structureListBeans.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_WORKS_INFO_FILE)) {
                                    Gson gson1 = new Gson();
                                    worksInfoRW = gson1.fromJson(structureListBeans.get(i).getStructureContent_v3(), WorksInfoRWBean.class);
                                    //sid 为 0 时从原始 json 中读取
                                    if (worksInfoRW.worksTemplateInfo.worksUIStyle.sid == 0) {
                                        // When the deserialized sid is 0, sid is read again from
                                        // the raw JSON under works_template_info then
                                        // works_uistyle. optInt yields 0 for an absent key, so sid
                                        // stays 0 then. A missing works_template_info or
                                        // works_uistyle object makes the following call throw,
                                        // which is caught as a works-info failure.
                                        JSONObject worksInfo = new JSONObject(structureListBeans.get(i).getStructureContent_v3());
                                        JSONObject worksTemplate = worksInfo.optJSONObject("works_template_info");
                                        JSONObject worksUI = worksTemplate.optJSONObject("works_uistyle");
                                        int sid = worksUI.optInt("sid");
                                        worksInfoRW.worksTemplateInfo.worksUIStyle.sid=sid;
                                    }
                                    QcMakerConstant.KEY_W_INDEX = worksInfoRW.windex;
                                    QcMakerConstant.KEY_WVER = worksInfoRW.wVer;
                                    QcMakerConstant.KEY_DATA_VER = worksInfoRW.dataVer;
                                    QcMakerConstant.KEY_COPY_RIGHT = worksInfoRW.copyRight;
                                    QcMakerConstant.KEY_PROJECT_NAME = worksInfoRW.workName;
                                    // sWorksInfoBean is set before produceConfig and
                                    // applyOftenConfig run. applyOftenConfig's result later edits
                                    // sWorksInfoBean's worksPlay values and calls produceConfig
                                    // again.
                                    worksInfoBean = (WorksInfoBean) worksInfoRW.getUiBean();
                                    QcMakerConstant.sWorksInfoBean = worksInfoBean;
                                    QcMakerConstant.produceConfig();
                                    // The works info's lastChapterId picks which chapter the
                                    // chapter pass selects to open.
                                    lastChapterId = worksInfoBean.lastChapterId;
                                    applyOftenConfig();
                                }
                            }
                        } catch (Exception e) {
                            if (getView() != null) {
                                getView().showMessage("workInfo.bin文件异常");
                                ((CreateAreaActivity) getView()).showLoadError();
                            }
                        }
                        // Starts as an empty bean rather than null, so the empty-chapterId check
                        // below detects that no chapter matched.
                        ChapterInfoBean chapterInfoBean = new ChapterInfoBean();
                        try {
                            for (int i = 0; i < structureListBeans.size(); i++) {
                                if (structureListBeans.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE)) {
                                    Gson gson1 = new Gson();
                                    ChapterListRWBean chapterListRW = gson1.fromJson(structureListBeans.get(i).getStructureContent_v3(), ChapterListRWBean.class);
                                    ChapterListInfo chapterListInfo = (ChapterListInfo) chapterListRW.getUiBean();
                                    // The caller's projectId is stamped on the chapter list,
                                    // because saveProject and startAutoSave refuse to save while
                                    // it is empty. The values, file map and role passes do the
                                    // same.
                                    chapterListInfo.projecrtId = projectId;
                                    QcMakerConstant.sChapterListInfo=chapterListInfo;
                                    // showRoleBean stores this chapter list in the repo and writes
                                    // it.
                                    showRoleBean(chapterListInfo);
                                    //更新统计
                                    BaseApplication.getInstance().getMakerSession().setChapterNum(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size());
                                    // One loop both finds the chapter whose id equals
                                    // lastChapterId and sums chapterWords over all chapters. The
                                    // sum seeds the session's word count and saved word count;
                                    // chapters of 120, 80 and 0 words give 200.
                                    int allWords = 0;
                                    for (int j = 0; j< QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); j++){
                                        if (TextUtils.equals(QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(j).chapterId, lastChapterId)){
                                            chapterInfoBean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(j);
                                        }
                                        allWords = allWords + QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(j).chapterWords;
                                    }
                                    BaseApplication.getInstance().getMakerSession().setWordsNum(allWords);
                                    BaseApplication.getInstance().getMakerSession().setSavedWordCount(allWords);
                                    // With no chapter matching lastChapterId, the first chapter is
                                    // chosen and lastChapterId becomes its id. An empty chapter
                                    // list makes get(0) throw, caught as a chapter-list failure
                                    // with chapterInfoBean still empty and lastChapterId
                                    // unchanged.
                                    if (TextUtils.isEmpty(chapterInfoBean.chapterId)){
                                        chapterInfoBean = QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(0);
                                        lastChapterId = chapterInfoBean.chapterId;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (getView() != null) {
                                getView().showMessage("chapterInfo.bin文件异常");
                                ((CreateAreaActivity) getView()).showLoadError();
                            }
                        }
                        // Values pass: stamps projectId, publishes sValuesBean, and stores and
                        // writes it through showValueBean.
                        try {
                            for (int i = 0; i < structureListBeans.size(); i++) {
                                if (structureListBeans.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE)) {
                                    Gson gson1 = new Gson();
                                    ValuesRwBean valuesRw = gson1.fromJson(structureListBeans.get(i).getStructureContent_v3(), ValuesRwBean.class);
                                    ValuesBean valuesBean = (ValuesBean) valuesRw.getUiBean();
                                    valuesBean.projectId = projectId;
                                    QcMakerConstant.sValuesBean = valuesBean;
                                    showValueBean(valuesBean);
                                }
                            }
                        } catch (Exception e) {
                            if (getView() != null) {
                                getView().showMessage("values.bin文件异常");
                                ((CreateAreaActivity) getView()).showLoadError();
                            }
                        }
                        try {
                            for (int i = 0; i < structureListBeans.size(); i++) {
                                if (structureListBeans.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP)) {
                                    // The file map gets its own Gson with a Double serializer.
                                    // When serializing, a Double with no fractional part such as
                                    // 5.0 is written as the integer 5, while 2.5 is written
                                    // unchanged.
                                    Gson gson1 = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
                                        @Override
                                        public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                                            if (src == src.longValue())
                                                return new JsonPrimitive(src.longValue());
                                            if (src == src.intValue()) {
                                                return new JsonPrimitive(src.intValue());
                                            }
                                            return new JsonPrimitive(src);
                                        }
                                    }).create();
                                    FileMapRwBean fileMapRW = gson1.fromJson(structureListBeans.get(i).getStructureContent_v3(), FileMapRwBean.class);
                                    FileMapBean fileMapBean = (FileMapBean) fileMapRW.getUiBean();
                                    fileMapBean.projectId = projectId;
                                    QcMakerConstant.sFileMapBean=fileMapBean;
                                    // showChapterBean stores this file map in the repo as file-map
                                    // data and writes it.
                                    showChapterBean(fileMapBean);
                                    // The session's resource count follows the loaded file list
                                    // size.
                                    BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                                }
                            }
                        } catch (Exception e) {
                            if (getView() != null) {
                                getView().showMessage("fileMap.bin文件异常");
                                ((CreateAreaActivity) getView()).showLoadError();
                            }
                        }
                        try {
                            for (int i = 0; i < structureListBeans.size(); i++) {
                                if (structureListBeans.get(i).getStructureName().equals(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE)) {
                                    Gson gson1 = new Gson();
                                    RolesInfoRWBean roleBeanRW = gson1.fromJson(structureListBeans.get(i).getStructureContent_v3(), RolesInfoRWBean.class);
                                    RoleListBean roleListBean = (RoleListBean) roleBeanRW.getUiBean();
                                    roleListBean.projectId = projectId;
                                    QcMakerConstant.sRoleListBean=roleListBean;
                                    // Sets the session's role count; a null roleBeans list throws
                                    // here and is caught as a role-list failure.
                                    BaseApplication.getInstance().getMakerSession().setRoleCount(QcMakerConstant.sRoleListBean.roleBeans.size());
                                    // When role types are missing, loadRoleTypes fetches them and
                                    // also takes over the template and event-config step. The
                                    // return leaves handleResult at once, skipping the direct call
                                    // to that step at the end. lastChapterId goes in as
                                    // loadRoleTypes' chapterId, and this method's chapterId as its
                                    // projectId.
                                    if (QcMakerConstant.sRoleListBean.roleTypeBeans == null || QcMakerConstant.sRoleListBean.roleTypeBeans.size() == 0) {

                                        loadRoleTypes(lastChapterId,chapterInfoBean,chapterId,worksInfoRW);
                                        return;
                                    }
                                    // With role types present, the role list is stored in the repo
                                    // and written through showFileMapBean.
                                    showFileMapBean(roleListBean);
                                }
                            }
                        } catch (Exception e) {
                            if (getView() != null) {
                                getView().showMessage("roleList.bin文件异常");

                                ((CreateAreaActivity) getView()).showLoadError();
                            }
                        }
                        // The final step runs only when a chapter was resolved, meaning
                        // lastChapterId and chapterInfoBean's chapterId are both non-empty.
                        // loadWorksTemplate receives this method's chapterId, and loadEventConfig
                        // receives lastChapterId.
                        if (!TextUtils.isEmpty(lastChapterId) && chapterInfoBean !=null && !TextUtils.isEmpty(chapterInfoBean.chapterId)) {

                            loadWorksTemplate(chapterId);
                            loadEventConfig(chapterInfoBean,lastChapterId,worksInfoRW);
                        }

                    } catch (Exception e) {
                        // The outer catch chiefly covers parsing the fetched data into the
                        // JSONArray; a failure there skips all five passes.
                        e.printStackTrace();
                        ((CreateAreaActivity) getView()).showLoadError();
                    }
                } else {
                    // A non-ok result shows the server's code, title and context when available,
                    // or a generic failure text, then the load-error state.
                    DResult.MessageBean messageBean = result.getMessage();
                    if (getView() != null) {
                        String msg;
                        if (messageBean != null) {
                            msg = messageBean.getCode() + ":获取文件失败:" + messageBean.getTitle() + ":" + messageBean.getContext();
                        } else {
                            msg = "获取文件失败,未知错误";
                        }
                        getView().showMessage(msg);
                        ((CreateAreaActivity) getView()).showLoadError();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                // A thrown request error clears the status, shows the error message and switches
                // the view to its load-error state.
                if (getView() != null) {
                    getView().onStatus(false, "");
                    getView().showMessage("获取文件失败" + "  error type:" + error.getMessage());
                    ((CreateAreaActivity) getView()).showLoadError();
                }

            }
        });
    }

    /**
     * Fetches role types from the repo on an io thread. On the main thread, a non-empty result is
     * copied into a fresh roleTypeBeans list on sRoleListBean and the roles are written again; a
     * null or empty result leaves the role list as it was. The chain then continues as loadProject
     * would: if a chapter was resolved, it starts loadWorksTemplate with projectId and
     * loadEventConfig with chapterId.
     */
    private void loadRoleTypes(String chapterId, ChapterInfoBean chapterInfoBean, String projectId, WorksInfoRWBean worksInfoRW) {
        disposables.add(
                Observable.just("").map(new Function<String, RoleTypeList>() {
                    @Override
                    public RoleTypeList apply(String s) {
                        return ((CreateAreaRepo) dataHolder).fetchRoleTypes();
                    }

                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RoleTypeList>() {
                            @Override
                            public void accept(RoleTypeList uiConfigBean) {

                                if (uiConfigBean != null && uiConfigBean.getRoleTypeBeans() != null && uiConfigBean.getRoleTypeBeans().size() > 0) {
                                    QcMakerConstant.sRoleListBean.roleTypeBeans = new ArrayList<>();
                                    QcMakerConstant.sRoleListBean.roleTypeBeans.addAll(uiConfigBean.getRoleTypeBeans());
                                    showFileMapBean(QcMakerConstant.sRoleListBean);
                                }
                                if (!TextUtils.isEmpty(chapterId) && chapterInfoBean!=null && !TextUtils.isEmpty(chapterInfoBean.chapterId)) {
                                    loadWorksTemplate(projectId);
                                    loadEventConfig(chapterInfoBean,chapterId,worksInfoRW);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On an error, handleError gets the app's error text plus the
                                // throwable's message, and the template and event-config step is
                                // not started.
                                handleError("CreateAreaPresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                            }
                        })


        );

    }

    /**
     * First of three chained fetches. It gets works UI styles for plays into a new
     * WorksTemplateListBean; applyTemplate then fetches plays and refreshTemplate fetches chapter
     * expressions. Each stage returns to the main thread before starting the next. In RxJava 2 a
     * map function returning null signals an error, so a null fetch reaches handleError rather
     * than the success consumer.
     */
    public void loadWorksTemplate(String plays) {
        disposables.add(
                Observable.just("").map(new Function<String, WorksTemplateListBean>() {
                    @Override
                    public WorksTemplateListBean apply(String s) {
                        return ((CreateAreaRepo) dataHolder).fetchWorksUIStyles(new WorksTemplateListBean(),plays);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WorksTemplateListBean>() {
                            @Override
                            public void accept(WorksTemplateListBean uiConfigBean) {
                                if (uiConfigBean != null) {
                                    // Passes the same plays value on as the lcbIcon of the next
                                    // stage.
                                    applyTemplate(uiConfigBean,plays);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError("CreateAreaPresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                            }
                        })


        );
    }

    /**
     * Fetches the create-area event config on an io thread. If the presenter is not detached, the
     * view is then asked to open chapterInfoBean with worksInfoRW's dataVer. Both callers pass
     * lastChapterId as the projectId parameter. The status indicator is cleared afterwards in
     * either branch.
     */
    private void loadEventConfig(ChapterInfoBean chapterInfoBean, String projectId, WorksInfoRWBean worksInfoRW) {
        disposables.add(
                Observable.just("").map(new Function<String, CreateAreaEventConfig>() {
                    @Override
                    public CreateAreaEventConfig apply(String s) {
                        return ((CreateAreaRepo) dataHolder).fetchCreateAreaConfig();
                    }

                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<CreateAreaEventConfig>() {
                            @Override
                            public void accept(CreateAreaEventConfig uiConfigBean) {
                                if (uiConfigBean != null) {
                                    if (!detached) {
                                        ((CreateAreaActivity) getView()).loadChapter(chapterInfoBean,projectId,worksInfoRW.dataVer);
                                    }
                                } else {
                                    if (detached) {
                                    }
                                }
                                getView().onStatus(false, "");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError("CreateAreaPresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                            }
                        })


        );
    }

    /**
     * Shows progress, fetches the role expressions for lcbIcon on an io thread, and then, unless
     * detached, opens the role expression dialog with the caller's expression preselected. The
     * status is cleared after the result arrives.
     */
    public void loadCommandList(String lcbIcon, String expression) {
        getView().onStatus(true, "");
        disposables.add(
                Observable.just("").map(s -> ((CreateAreaRepo) dataHolder).fetchRoleExpressions(lcbIcon))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(uiConfigBean -> {
                            if (uiConfigBean != null) {
                                if (!detached) {
                                    ((CreateAreaActivity) getView()).showRoleExpressionDialog(uiConfigBean, expression);
                                }

                            } else {
                                if (detached) {
                                }
                            }
                            getView().onStatus(false, "");
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError("CreateAreaPresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                            }
                        })


        );
    }

    /**
     * Second stage of the template chain: fetches works plays into the given bean, then passes the
     * result to refreshTemplate unless detached.
     */
    public void applyTemplate(WorksTemplateListBean bean, String lcbIcon) {
        disposables.add(
                Observable.just("").map(new Function<String, WorksTemplateListBean>() {
                    @Override
                    public WorksTemplateListBean apply(String s) {
                        return ((CreateAreaRepo) dataHolder).fetchWorksPlays(bean, lcbIcon);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WorksTemplateListBean>() {
                            @Override
                            public void accept(WorksTemplateListBean uiConfigBean) {
                                if (uiConfigBean != null) {
                                    if (!detached) {
                                        refreshTemplate(uiConfigBean,lcbIcon);
                                    }
                                } else {
                                    if (detached) {
                                    }
                                }
                                getView().onStatus(false, "");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError("CreateAreaPresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                            }
                        })


        );
    }

    /**
     * Third stage of the template chain: fetches chapter expressions into the bean on an io
     * thread. Back on the main thread only the status indicator is cleared.
     */
    public void refreshTemplate(WorksTemplateListBean bean, String lcbIcon) {
        disposables.add(
                Observable.just("").map(new Function<String, WorksTemplateListBean>() {
                    @Override
                    public WorksTemplateListBean apply(String s) {
                        return ((CreateAreaRepo) dataHolder).fetchChartperExpressions(bean, lcbIcon);
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<WorksTemplateListBean>() {
                            @Override
                            public void accept(WorksTemplateListBean uiConfigBean) {
                                if (uiConfigBean != null) {
                                    if (!detached) {
                                    }
                                } else {
                                    if (detached) {
                                    }
                                }
                                getView().onStatus(false, "");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleError("CreateAreaPresenter", CommonUtils.getAppString(com.renvafen.muxi.commonbase.R.string.error) + throwable.getMessage());
                            }
                        })


        );
    }

    /**
     * Stores lcbIcon as the repo's project id when a repo exists.
     */
    public void setTitle(String lcbIcon) {
        if (dataHolder != null) {
            ((CreateAreaRepo) dataHolder).setProjectId(lcbIcon);
        }
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    /**
     * Stores the given bean as the repo's file-map data and writes the file map; loadProject's
     * file-map pass calls it.
     */
    public void showChapterBean(IMakeBean chapters) {
        if (dataHolder != null) {
            ((CreateAreaRepo)dataHolder).setFileMapData(chapters);
            ((CreateAreaRepo)dataHolder).writeFileMap();
        }
    }

    /**
     * Stores the given bean as the repo's chapter-list data and writes the chapter list;
     * loadProject's chapter pass calls it.
     */
    public void showRoleBean(IMakeBean roles) {
        if (dataHolder != null) {
            ((CreateAreaRepo)dataHolder).setChapterListData(roles);
            ((CreateAreaRepo)dataHolder).writeChapterList();
        }
    }

    /**
     * Stores the given bean as the repo's values data and writes the values.
     */
    public void showValueBean(IMakeBean values) {
        if (dataHolder != null) {
            ((CreateAreaRepo)dataHolder).setValuesData(values);
            ((CreateAreaRepo)dataHolder).writeValues();
        }
    }

    /**
     * Stores the given bean as the repo's role data and writes the roles; loadProject and
     * loadRoleTypes both call it.
     */
    public void showFileMapBean(IMakeBean roleList) {
        if (dataHolder != null) {
            ((CreateAreaRepo)dataHolder).setRolesData(roleList);
            ((CreateAreaRepo)dataHolder).writeRoles();
        }
    }

    /**
     * Stores the given bean as the repo's works data and writes the works info.
     */
    public void showWorksInfoBean(IMakeBean worksInfoBean) {
        if (dataHolder != null) {
            ((CreateAreaRepo)dataHolder).setWorksData(worksInfoBean);
            ((CreateAreaRepo)dataHolder).writeWorks();
        }
    }

    /**
     * Saves only the roles structure as a single name and payload pair. expression and lcbIcon go
     * where saveProject passes projectId and chapterName. sRoleListBean and its roleBeans must be
     * non-null, since both are read in the background.
     */
    public void saveRoles(String lcbIcon, String expression) {
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String key) {
                List<String> uiNames = new ArrayList<>();
                List<String> rwNames = new ArrayList<>();


                uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE);
                RolesInfoRWBean roleBeanRW = new RolesInfoRWBean("");
                roleBeanRW.setData(QcMakerConstant.sRoleListBean);
                rwNames.add(new Gson().toJson(roleBeanRW));
                // The session's role count follows the role list being saved.
                BaseApplication.getInstance().getMakerSession().setRoleCount(QcMakerConstant.sRoleListBean.roleBeans.size());


                //保存数据
                return model.saveStructures(uiNames, rwNames, expression, lcbIcon, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(@NonNull DResult result) {
                handleResult(result);
            }

            private void handleResult(DResult result) {
            }

            @Override
            public void onError(Throwable error) {
            }
        });
    }

    /**
     * Forwards to the view only while it is attached and not null; saveProject uses it to show the
     * saving text.
     */
    public void showProgress(boolean isVisiable, String msg) {
        if (!detached && getView() != null) {
            getView().onStatus(isVisiable, msg);
        }

    }

    /**
     * Schedules auto-save: Observable.interval(3, 3, MINUTES) first fires three minutes after
     * subscription and then every three minutes, so at 3, 6, 9 minutes. Each tick saves the
     * chapter commands, file map and chapter list when shared state is complete and the view
     * returns command data. Otherwise the tick emits nothing. The subscription is added to
     * disposables with the presenter's other subscriptions.
     */
    public void startAutoSave(String projectId, String chapterId, String expression) {
        Disposable disposable = Observable.interval(3,3, TimeUnit.MINUTES
        )
                .flatMap(new Function<Long, Observable<DResult>>() {
                    @Override
                    public Observable<DResult> apply(@NonNull Long aLong) throws Exception {
                        // Same state guard as saveProject; an incomplete project skips this tick
                        // with an empty result instead of failing the stream.
                        if (QcMakerConstant.sChapterListInfo == null ||
                                QcMakerConstant.sChapterListInfo.chapterInfoBeans == null||QcMakerConstant.sChapterListInfo.chapterInfoBeans.size() == 0 ||
                                QcMakerConstant.sFileMapBean == null ||
                                QcMakerConstant.sFileMapBean.fileList == null ||
                                QcMakerConstant.sRoleListBean == null ||
                                QcMakerConstant.sRoleListBean.roleBeans == null ||
                                QcMakerConstant.sValuesBean == null ||
                                TextUtils.isEmpty(QcMakerConstant.sChapterListInfo.projecrtId) ||
                                TextUtils.isEmpty(QcMakerConstant.sFileMapBean.projectId) ||
                                TextUtils.isEmpty(QcMakerConstant.sRoleListBean.projectId) ||
                                TextUtils.isEmpty(QcMakerConstant.sValuesBean.projectId)) {
                            return Observable.empty();
                        }
                        // An empty list means the view returned no command data. The payloads are
                        // then built a second time for the actual save, so saveChapterData and the
                        // session count updates run twice on a saving tick.
                        if (buildCmdFiles(expression).isEmpty()){
                            return Observable.empty();
                        }
                        // Names and payloads pair by index: buildChapterFiles(projectId) gives
                        // projectId, the file map and the chapter list, and buildCmdFiles gives
                        // the three matching JSON strings. expression and chapterId fill the slots
                        // where saveProject passes projectId and chapterName. Observable.interval
                        // emits on RxJava's computation scheduler by default, so this body runs
                        // there.
                        return Observable.just(model.saveStructures(buildChapterFiles(projectId), buildCmdFiles(expression), expression, chapterId, BaseApplication.getInstance().getWebConfig()));
                    }
                })
                .retryWhen(new RetryWithDelay(99, 1))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DResult>() {
                    // Each save result is only logged.
                    @Override
                    public void accept(@NonNull DResult result) throws Exception {
                        LogUtils.d("save",""+result.isOk()
                        );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Reached only once retryWhen stops resubscribing; it clears the status
                        // and shows the fail dialog.
                        getView().onStatus(false, "");
                        ((CreateAreaActivity)getView()).showSaveFailDialog(false);
                        LogUtils.d("throwable", throwable.getMessage());
                    }
                })
                ;
        disposables.add(disposable);

    }

    /**
     * Returns the three structure names of an auto-save in the order buildCmdFiles fills its
     * payloads. The first name is whatever id the caller passes, and startAutoSave passes its
     * projectId.
     */
    private List<String> buildChapterFiles(String chapterId) {
        List<String> uiNames = new ArrayList<>();

        uiNames.add(chapterId);
        uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP);
        uiNames.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
        return uiNames;
    }

    /**
     * Builds the auto-save payloads in order: the view's chapter commands, the file map, then the
     * chapter list. When the view returns no command data, it returns the still-empty uiNames
     * list, which startAutoSave treats as nothing to save; otherwise it returns the three entries
     * of rwNames.
     */
    private List<String> buildCmdFiles(String expression) {
        List<String> uiNames = new ArrayList<>();
        List<String> rwNames = new ArrayList<>();
        CmdListBean cmdListBean = ((CreateAreaActivity)getView()).saveChapterData();
        if (cmdListBean ==null){
            return uiNames;
        }
        ChapterCmdListBean uiBean = new ChapterCmdListBean("");
        uiBean.setData(cmdListBean);
        rwNames.add(new Gson().toJson(uiBean));
        // Overwrites the shared file map's projectId with expression before serializing, matching
        // what saveProject does with its projectId.
        QcMakerConstant.sFileMapBean.projectId = expression;
        FileMapRwBean fileMapRwBean = new FileMapRwBean("");
        fileMapRwBean.setData(QcMakerConstant.sFileMapBean);
        rwNames.add(new Gson().toJson(fileMapRwBean));
        BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());


        ChapterListRWBean chapterListRWBean = new ChapterListRWBean("");
        chapterListRWBean.setData(QcMakerConstant.sChapterListInfo);
        rwNames.add(new Gson().toJson(chapterListRWBean));
        BaseApplication.getInstance().getMakerSession().setChapterNum(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size());
        return rwNames;
    }

    /**
     * Fetches config on a new thread. If the first VarSuspensionBean has an oftenIndex other than
     * -1, it finds the section group whose type equals that bean's oftenType, and within it the
     * entry with the same oftenIndex. A first bean of type 2 and index 3 selects the index-3 entry
     * of the type-2 group. With no match, or an empty list, works info is left unchanged.
     */
    public void applyOftenConfig() {
        Disposable disposable = Observable.just("").map(new Function<String, ConfigBean>() {
            @Override
            public ConfigBean apply(@NonNull String s) throws Exception {
                return ((CreateAreaRepo) dataHolder).fetchConfig();
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConfigBean>() {
                    @Override
                    public void accept(@NonNull ConfigBean result) throws Exception {
                        if (!QcMakerConstant.suspensionBeanList.isEmpty() && QcMakerConstant.suspensionBeanList.get(0).getOftenIndex() != -1){
                            VarSuspensionBean bean = QcMakerConstant.suspensionBeanList.get(0);
                            for (int i = 0; i< result.getSectionData().size(); i++){
                                if (bean.getOftenType() == result.getSectionData().get(i).getType()){
                                    OfenConfigBean bean1 = result.getSectionData().get(i);
                                    for (int j = 0; j< bean1.getSection().size(); j++){
                                        if (bean.getOftenIndex() == bean1.getSection().get(j).getOftenIndex()){
                                            List<VarSuspensionBean> varSuspensionBeans = new ArrayList<>();
                                            varSuspensionBeans.add(bean1.getSection().get(j));
                                            // The matched entry is written as a one-element JSON
                                            // array into sWorksInfoBean's worksPlay values, and
                                            // produceConfig is rerun so the static config reflects
                                            // it; the return ends both loops at the first match.
                                            QcMakerConstant.sWorksInfoBean.worksTemplateInfoBean.worksPlay.values = new Gson().toJson(varSuspensionBeans);
                                            QcMakerConstant.produceConfig();
                                            return;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures of the config fetch are only logged and leave works info
                        // unchanged.
                        LogUtils.d("throwable", throwable.getMessage());
                    }
                })
                ;
        disposables.add(disposable);
    }
}
