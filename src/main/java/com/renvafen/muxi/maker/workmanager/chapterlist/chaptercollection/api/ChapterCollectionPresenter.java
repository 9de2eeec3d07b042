/*
 * Runs the recycle-bin network work off the main thread and reports results to the attached view.
 * Each public method wraps one blocking api call in an Observable that runs on a new thread,
 * delivers on the main thread, and adds its subscription to compositeDisposable. Loading parses
 * the response into list beans, and deleting asks the view to drop the row. Restoring appends the
 * chapter to the shared QcMakerConstant.sChapterListInfo and then calls saveChapterList, which
 * writes that list out and only then tells the view to drop the row.
 */
package com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.api;

import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterListInfo;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.workmanager.chapterlist.bean.ChapterCollectionListBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 结构回收站 数据接口层
 */

public class ChapterCollectionPresenter extends BasePresenter<ChapterCollectionView> {

    private Handler handler3 = new Handler(Looper.getMainLooper());
    /**
     * Created once in the constructor and shared by all requests. Its calls block, so they are
     * only made inside map on a new thread.
     */
    private ChapterCollectionApi api;
    /**
     * Used only by saveChapterList to persist the chapter list file.
     */
    StructureRepository fileSaver = new StructureRepository();
    public ChapterCollectionPresenter() {
        api = new ChapterCollectionApi();
    }


    /**
     * 加载回收站数据
     *
     * @param url
     * @param projectId
     * @param token
     */
    public void loadChapterList(final String url, final String projectId, final String token) {

        // The url is fed through just so the api call runs inside map on the subscribe thread. If
        // the api returns null after an exception, RxJava 2 rejects the null from map and the
        // error consumer runs instead.
        Disposable disposable = Observable.just(url)
                .map(new Function<String, DResult>() {
                    @Override
                    public DResult apply(String url) {
                        DResult result = api.fetchChapterList(url, projectId, token);
                        return result;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DResult>() {
                            @Override
                            public void accept(DResult result) {
                                Gson gson = new Gson();
                                LogUtils.debug("--->", gson.toJson(result.getData()));
                                // A response that is not ok leaves the view untouched, so the list
                                // keeps its current contents.
                                if (result.isOk()) {
                                    try {
                                        //服务器返回来的数据是jsonArray
                                        JSONArray array = new JSONArray(gson.toJson(result.getData()));
                                        ChapterListInfo chapterListInfo = new ChapterListInfo(new ArrayList<ChapterInfoBean>());
                                        List<ChapterCollectionListBean> beans = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            ChapterCollectionListBean bean = gson.fromJson(array.getJSONObject(i).toString(), ChapterCollectionListBean.class);
                                            LogUtils.debug("--->", bean.get_id() + "");
                                            beans.add(bean);
                                        }
                                        getView().showChapters(beans);
                                    } catch (JSONException e) {
                                        ThrowableExtension.printStackTrace(e);
                                    }

                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable tag) {
                                // 刷新界面为失败提示
                                getView().showMessage("获取数据失败");
                                // Passing null makes the activity show the empty placeholder.
                                getView().showChapters(null);
                            }
                        }
                );
        // Registered so the subscription can be disposed together with the presenter's others.
        compositeDisposable.add(disposable);
    }


    /**
     * @param token
     * @param chapterListBean
     * @param projectId
     */
    public void restoreChapter(final String token, final ChapterCollectionListBean chapterListBean, final String projectId) {

        // The emitted empty string is ignored; it only starts the chain so the restore request
        // runs on the new thread.
        Disposable disposable = Observable.just("")
                .map(new Function<String, DResult>() {
                    @Override
                    public DResult apply(String url) throws Exception {
                        // Only the bean's structure name is sent; the full bean is kept for
                        // parsing after success.
                        DResult dResult = api.requestRestoreChapter(token, chapterListBean.getStructureName(), projectId);
                        return dResult;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DResult>() {
                            @Override
                            public void accept(DResult result) throws Exception {
                                if (result.isOk()) {
                                    // 还原成功后 2.将内容移到所有章节列表数据中去
                                    ChapterInfoBean chapterInfoBean = new Gson().fromJson(chapterListBean.getStructureContent(), ChapterInfoBean.class);
                                    // structureContent holds the chapter as JSON. It is appended
                                    // to the shared list first because saveChapterList serializes
                                    // that list, and the row itself is removed only after the save
                                    // also succeeds.
                                    QcMakerConstant.sChapterListInfo.chapterInfoBeans.add(chapterInfoBean);
                                    // step3: 保存章节列表信息 --------------------------------------------------------------------------------
                                    saveChapterList(token, projectId);
                                } else {
                                    // On a failed restore nothing is added to the shared list and
                                    // the row stays.
                                    getView().showMessage("还原章节失败");
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable tag) throws Exception {
                                // 刷新界面为失败提示
                                getView().showMessage("还原章节失败");
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }


    /**
     * 章节回收请求
     *
     * @param token         userInfo的token
     * @param structureName 章节的文件位置
     * @param projectId     项目的id
     */
    public void moveChapterToRecycle(final String token, final String structureName, final String projectId) {
        Disposable disposable = Observable.just("")
                .map(new Function<String, DResult>() {
                    @Override
                    public DResult apply(String url) throws Exception {
                        DResult dResult = api.requestRecycleChapter(token, structureName, projectId);
                        return dResult;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DResult>() {
                            @Override
                            public void accept(DResult result) throws Exception {
                                // Unlike restore, success needs no save step, so the view removes
                                // the row at once.
                                if (result.isOk()) {
                                    getView().removeDeletedChapter();
                                } else {
                                    getView().showMessage("删除章节失败");
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable tag) throws Exception {
                                // 刷新界面为失败提示
                                getView().showMessage("删除章节失败");
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Writes the shared chapter list out after a restore. On the new thread it wraps
     * sChapterListInfo in a ChapterListRWBean and pairs its JSON with the chapter-list file path
     * as one-entry path and content lists. It then updates the session's chapter count and hands
     * both lists to fileSaver with the project id, token and web config.
     */
    public void saveChapterList(final String token, final String projectId) {
        Disposable disposable = Observable.just("").map(new Function<String, DResult>() {
            @Override
            public DResult apply(String url) throws Exception {

                List<String> paths = new ArrayList<>();
                List<String> contents = new ArrayList<>();
                paths.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
                ChapterListRWBean rw = new ChapterListRWBean("");
                rw.setData(QcMakerConstant.sChapterListInfo);
                contents.add(new Gson().toJson(rw));
                // Set before the save, so the count already includes the appended chapter even if
                // the save then fails.
                BaseApplication.getInstance().getMakerSession().setChapterNum(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size());
                return fileSaver.saveStructures(paths, contents, projectId, token, BaseApplication.getInstance().getWebConfig());
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DResult>() {
                    @Override
                    public void accept(DResult result) throws Exception {
                        if (result.isOk()) {
                            // Each callback here skips the view calls when getView returns null.
                            if (getView() != null) {
                                // onStatus(false, "") is called on every outcome: success, server
                                // error or exception.
                                getView().onStatus(false, "");
                                getView().showMessage("已还原");
                                // 更新ui
                                getView().removeRestoredChapter();
                            }
                        } else {
                            DResult.MessageBean msgB = result.getMessage();
                            if (getView() != null) {
                                // Falls back to a fixed message when the response has no message
                                // bean; otherwise joins code, title and context with colons.
                                String error = "章节还原失败,未知错误";
                                if (msgB != null) {
                                    error = "章节还原失败:" + msgB.getCode() + ":" + msgB.getTitle() + ":" + msgB.getContext();
                                }
                                getView().showMessage(error);
                                //关闭显示框
                                getView().onStatus(false, "");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().onStatus(false, "");
                            // Errors here include any exception thrown by saveStructures inside
                            // map.
                            getView().showMessage("章节还原失败  error type:" + throwable.getMessage());
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }
}
