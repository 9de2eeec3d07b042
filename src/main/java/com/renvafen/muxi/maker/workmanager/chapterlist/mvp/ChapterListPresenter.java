/*
 * Connects the chapter list screen to the remote structure store. Each operation passes an
 * anonymous RequestCallback to execute: its doInBackground builds the request through
 * StructureRepository or the model, and its onResult or onError reports back to the view.
 * Successful results either push data to the view or fire ChapterListView callbacks. Failures
 * become a message built from the server error's code, title and context. uploadChapterList reads
 * the shared QcMakerConstant.sChapterListInfo, and both it and loadChapterList, when a list is
 * found, update the session's chapter count. initModel must run before deleteChapter, because
 * deleteChapter casts dataHolder to ChapterListModel.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.mvp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.StructureListBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChapterListPresenter extends BasePresenter {
    /**
     * Fetches and saves named structures remotely for every operation except delete.
     */
    StructureRepository dataService;

    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initModel() {
        // deleteChapter relies on dataHolder being a ChapterListModel.
        dataHolder = new ChapterListModel();
        dataService = new StructureRepository();
    }

    /**
     * 更新章节列表信息
     */
    public void uploadChapterList(final String projectId, final String token) {
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String msg) {
                // keys and contentList are parallel lists: the content at index i is saved under
                // the key at index i.
                List<String> keys = new ArrayList<>();
                List<String> contentList = new ArrayList<>();
                keys.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
                ChapterListRWBean listBean = new ChapterListRWBean("");
                // Wraps the shared chapter list in a fresh ChapterListRWBean, the same type that
                // loadChapterList parses back from the stored content.
                listBean.setData(QcMakerConstant.sChapterListInfo);
                contentList.add(new Gson().toJson(listBean));
                // The session's chapter count is set from the local list before the save is sent,
                // so it changes even when the upload fails.
                BaseApplication.getInstance().getMakerSession().setChapterNum(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size());
                return dataService.saveStructures(keys, contentList, projectId, token, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(DResult result) {
                // On success this only clears the loading status; nothing else is shown.
                if (result.isOk()) {
                    if (getView() != null) {
                        getView().onStatus(false,"");
                    }
                } else {
                    DResult.MessageBean err = result.getMessage();
                    if (getView() != null) {
                        String message = "章节信息刷新失败,未知错误";
                        if (err != null) {
                            // The error text joins the server's code, title and context with
                            // colons; without a message bean, the generic unknown-error text
                            // stays.
                            message = "章节信息刷新失败:" + err.getCode() + ":" + err.getTitle() + ":" + err.getContext();

                        }
                        getView().showMessage(message);
                        getView().onStatus(false,"");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A thrown error clears the loading status and shows its message, much like a
                // failed result.
                if (getView() != null) {
                    String message = "章节信息刷新失败  error type:" + throwable.getMessage();
                    getView().onStatus(false,"");
                    getView().showMessage(message);
                }
            }
        });
    }


    /**
     * 获取章节列表信息
     */
    public void loadChapterList(final String structureName, final String projectId, String token) {
        // Loading status is switched on before the request; each outcome below clears it again, as
        // long as the view is still attached.
        getView().onStatus(true,"");
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String msg) {
                List<String> keys = new ArrayList<>();
                // The requested structureName is sent to the server, but the loop below picks the
                // result entry by the chapter list info file name.
                keys.add(structureName);
                return dataService.fetchStructureList(keys, projectId, token, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(DResult result) {
                if (result.isOk()) {
                    Gson gson = new Gson();
                    LogUtils.d("--->", gson.toJson(result.getData()));
                    try {
                        // The data is serialised back to JSON and parsed as an array so that each
                        // element can be converted to a StructureListBean; a payload that is not
                        // an array throws and lands in the catch.
                        JSONArray jsonArray = new JSONArray(gson.toJson(result.getData()));
                        List<StructureListBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            StructureListBean structureListBean = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                    StructureListBean.class);
                            list.add(structureListBean);
                            LogUtils.d("--->", structureListBean.get_id() + "");
                        }
                        ChapterListRWBean listBean = null;
                        // If several entries carry the chapter list file name, the last one wins;
                        // if none does, listBean stays null.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getStructureName()
                                    .equals(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE)) {
                                listBean = new Gson().fromJson(
                                        list.get(i).getStructureContent_v3(), ChapterListRWBean.class);
                            }
                        }
                        // With no matching entry, the count is left alone and the view gets no
                        // data, but loading is still cleared.
                        if (listBean != null) {
                            BaseApplication.getInstance().getMakerSession().setChapterNum(listBean.chapterList.size());
                        }
                        if (getView() != null) {
                            if (listBean != null) {
                                getView().showData(listBean.getUiBean());
                            }
                            getView().onStatus(false,"");
                        }
                    } catch (Exception e) {
                        // This catch covers both JSON parsing errors and Gson conversion errors.
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        if (getView() != null) {
                            getView().showMessage("数据解析失败");
                            getView().onStatus(false,"");
                        }
                    }
                } else {
                    DResult.MessageBean err = result.getMessage();
                    if (getView() != null) {
                        String message = "数据获取失败,未知错误";
                        if (err != null) {
                            message = "数据获取失败" + err.getCode() +
                                    ":" + err.getTitle() + ":" + err.getContext();
                        }
                        getView().showMessage(message);
                        getView().onStatus(false,"");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    String message = "数据获取失败";
                    message = message + "  error type:" + throwable.getMessage();
                    getView().onStatus(false,"");
                    getView().showMessage(message);
                }
            }
        });
    }


    /**
     * 获取章节指令
     */
    public void loadChapterCmdList(final String structureName, final String projectId, String token, ChapterInfoBean chapterInfoBean) {
        // Unlike loadChapterList, this neither sets nor clears the loading status; problems are
        // only reported as messages.
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String msg) {
                //获取指定的管理列表
                List<String> keys = new ArrayList<>();
                keys.add(structureName);
                return dataService.fetchStructureList(keys, projectId, token, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(DResult result) {
                if (result.isOk()) {
                    Gson gson = new Gson();
                    LogUtils.d("--->", gson.toJson(result.getData()));
                    try {
                        JSONArray jsonArray = new JSONArray(gson.toJson(result.getData()));
                        List<StructureListBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            StructureListBean structureListBean = gson.fromJson(jsonArray.getJSONObject(i).toString(),
                                    StructureListBean.class);
                            list.add(structureListBean);
                            LogUtils.d("--->", structureListBean.get_id() + "");
                        }
                        ChapterCmdListBean cmdListBean = null;
                        for (int i = 0; i < list.size(); i++) {
                            // Matches on the requested name itself, and hands the entry's
                            // content_v3 string to the ChapterCmdListBean constructor.
                            if (list.get(i).getStructureName().equals(structureName)) {
                                //找到指定的章节
                                cmdListBean = new ChapterCmdListBean(list.get(i).getStructureContent_v3());
                            }
                        }
                        // The command list reaches the view only if a matching entry exists;
                        // otherwise the call ends silently. chapterInfoBean is passed along so the
                        // view knows which chapter it belongs to.
                        if (getView() != null && cmdListBean != null) {
                            ((ChapterListView) getView()).onChapterCmdListLoaded(chapterInfoBean, cmdListBean);
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here.
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                        if (getView() != null) {
                            getView().showMessage("数据解析失败");
                        }
                    }
                } else {
                    DResult.MessageBean err = result.getMessage();
                    if (getView() != null) {
                        String message = "数据获取失败,未知错误";
                        if (err != null) {
                            message = "数据获取失败" + err.getCode() +
                                    ":" + err.getTitle() + ":" + err.getContext();
                        }
                        getView().showMessage(message);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    String message = "数据获取失败";
                    message = message + "  error type:" + throwable.getMessage();
                    getView().showMessage(message);
                }
            }
        });
    }


    /**
     * 章节复制功能
     */
    public void copyChapter(final String cmdListName, final String projectId, final ChapterCmdListBean cmdListBean, String token) {
        // Saves the given command list as JSON under cmdListName; the view learns the outcome
        // through onChapterCopyResult.
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String msg) {
                List<String> keys = new ArrayList<>();
                List<String> contentList = new ArrayList<>();
                keys.add(cmdListName);
                contentList.add(new Gson().toJson(cmdListBean));
                return dataService.saveStructures(keys, contentList, projectId, token, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(DResult result) {
                if (result.isOk()) {
                    if (getView() != null) {
                        ((ChapterListView) getView()).onChapterCopyResult(true);
                    }
                } else {
                    DResult.MessageBean err = result.getMessage();
                    if (getView() != null) {
                        String message = "章节复制失败,未知错误";
                        if (err != null) {
                            message = "章节复制失败:" + err.getCode() + ":" + err.getTitle() + ":" + err.getContext();
                        }
                        getView().showMessage(message);
                        ((ChapterListView) getView()).onChapterCopyResult(false);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A thrown error clears the loading status and shows a message, but does not call
                // onChapterCopyResult.
                getView().onStatus(false,"");
                getView().showMessage("章节复制失败" + "  error type:" + throwable.getMessage());
            }
        });
    }

    /**
     * 章节删除
     */
    public void deleteChapter(String projectId, final ChapterInfoBean itemBean) {
        // Loading status is switched on first. The token comes from the logged-in user's info, not
        // from a parameter.
        getView().onStatus(true,"");
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String msg) {
                // The model's deleteChapterRemote builds and posts the form request.
                ChapterListModel model = (ChapterListModel) dataHolder;
                return model.deleteChapterRemote(projectId, BaseApplication.getInstance().getUserInfo().token, itemBean);
            }

            @Override
            public void onResult(DResult result) {
                if (result.isOk()) {
                    getView().showMessage("章节删除成功");
                    if (getView() != null) {
                        getView().onStatus(false,"");
                    }
                } else {
                    DResult.MessageBean err = result.getMessage();
                    if (getView() != null) {
                        // Failures use the same message texts as uploadChapterList.
                        String message = "章节信息刷新失败,未知错误";
                        if (err != null) {
                            message = "章节信息刷新失败:" + err.getCode() + ":" + err.getTitle() + ":" + err.getContext();
                        }
                        getView().showMessage(message);
                        getView().onStatus(false,"");
                    }
                }

            }

            @Override
            public void onError(Throwable throwable) {
                getView().onStatus(false,"");
                getView().showMessage("章节信息刷新失败" + "  error type:" + throwable.getMessage());
            }
        });


    }

}
