/*
 * Creates and edits chapters for the maker. It inserts a new chapter into the shared static
 * chapter list in QcMakerConstant and writes the chapter list, the file map and, for a new
 * chapter, its command list locally through the ChapterCreateModel held in dataHolder. It then
 * uploads the same data as parallel lists of file names and JSON strings through
 * StructureRepository, and reports the outcome to the view. dataHolder and model are assigned only
 * in initModel, so the save methods and submitChapter depend on it having run. The presenter also
 * fetches draw-book settings for the CreateChapterActivity view.
 */
package com.renvafen.muxi.maker.workmanager.chaptercreate.mvp;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DrawBookSetBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;
import com.renvafen.muxi.maker.workmanager.chaptercreate.CreateChapterActivity;

import java.util.ArrayList;
import java.util.List;

public class ChapterCreatePresenter extends BasePresenter {

    /**
     * Repository that uploads the structure files to the server; it stays null until initModel
     * assigns it.
     */
    StructureRepository model;

    @Override
    public boolean isViewAttached() {
        return super.isViewAttached();
    }

    @Override
    public void initModel() {
        // The save methods and loadDrawBookSet cast dataHolder to ChapterCreateModel, so it must
        // keep this type.
        dataHolder = new ChapterCreateModel();
        model = new StructureRepository();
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
    public void setData(IMakeBean o) {
        super.setData(o);
    }

    /**
     * The bean is set before the write because writeChapterList writes whatever data the model
     * holds; if dataHolder is null, nothing is saved and no error is raised.
     */
    public void saveChapterList(IMakeBean o) {
        if (dataHolder != null) {
            ((ChapterCreateModel) dataHolder).setChapterListData(o);
            ((ChapterCreateModel) dataHolder).writeChapterList();
        }
    }

    /**
     * Same set-then-write order as saveChapterList, applied to the file map.
     */
    public void saveFileMap(IMakeBean o) {
        if (dataHolder != null) {
            ((ChapterCreateModel) dataHolder).setFileMapData(o);
            ((ChapterCreateModel) dataHolder).writeFileMap();
        }
    }

    /**
     * Same set-then-write order, applied to one chapter's command list.
     */
    public void saveCmdList(IMakeBean o) {
        if (dataHolder != null) {
            ((ChapterCreateModel) dataHolder).setCmdListData(o);
            ((ChapterCreateModel) dataHolder).writeCmdList();
        }
    }

    @Override
    public void readLocal(String d) {
        super.readLocal(d);
    }

    /**
     * 提交章节信息
     */
    public void submitChapter(WebConfig webConfig, User user, ChapterInfoBean chapterInfo, boolean isAdd, String ver) {
        // Shows a busy status before the work starts; the failure and error callbacks below reset
        // it with onStatus(false).
        if (getView() != null) {
            getView().onStatus(true, "");
        }

        // doInBackground does the local saves and the upload, and its DResult is handed to
        // onResult; a thrown exception goes to onError.
        execute(new RequestCallback<String, DResult>() {

            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String o) {


                // Only a new chapter is inserted; when editing, the shared list already holds the
                // changes and is saved as it is.
                if (isAdd) {

                    if (chapterInfo.chapterType == 2) {
                        //类型为2的章节直接追加到末尾
                        QcMakerConstant.sChapterListInfo.chapterInfoBeans.add(chapterInfo);
                    } else {
                        // If the list object exists but is empty, the chapter is added as its
                        // first entry; if the list or its beans are null, nothing is added.
                        if (QcMakerConstant.sChapterListInfo == null
                                || QcMakerConstant.sChapterListInfo.chapterInfoBeans == null
                                || QcMakerConstant.sChapterListInfo.chapterInfoBeans.size() == 0) {
                            //数据为空，直接添加
                            if (QcMakerConstant.sChapterListInfo != null && QcMakerConstant.sChapterListInfo.chapterInfoBeans != null) {
                                QcMakerConstant.sChapterListInfo.chapterInfoBeans.add(chapterInfo);
                            }
                        } else if (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size() - 1).chapterType == 2) {
                            //末尾为类型2的章节，插在第一个类型2的章节前
                            for (int j = 0; j < QcMakerConstant.sChapterListInfo.chapterInfoBeans.size(); j++) {
                                // The last entry is type 2, so this scan always finds one. For
                                // types [1,1,2,2], a new type 1 chapter goes in at index 2, giving
                                // [1,1,new,2,2], which keeps every type 2 chapter after the
                                // others.
                                if (QcMakerConstant.sChapterListInfo.chapterInfoBeans.get(j).chapterType == 2) {
                                    QcMakerConstant.sChapterListInfo.chapterInfoBeans.add(j, chapterInfo);
                                    break;
                                }
                            }
                        } else {
                            //否则直接在末尾添加
                            QcMakerConstant.sChapterListInfo.chapterInfoBeans.add(chapterInfo);
                        }
                    }


                }
                //保存章节目录信息
                saveChapterList(QcMakerConstant.sChapterListInfo);
                // The file map is saved locally without changes, next to the chapter list.
                saveFileMap(QcMakerConstant.sFileMapBean);

                // fileNames and jsons are parallel lists: entry i of one names the file for entry
                // i of the other, so each add must be paired in the same order.
                List<String> fileNames = new ArrayList<>();
                List<String> jsons = new ArrayList<>();
                fileNames.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
                ChapterListRWBean chapterListRWBean = new ChapterListRWBean("");
                chapterListRWBean.setData(QcMakerConstant.sChapterListInfo);
                jsons.add(new Gson().toJson(chapterListRWBean));
                // The session's chapter count is read after the insertion, so it includes a
                // chapter just added.
                BaseApplication.getInstance().getMakerSession().setChapterNum(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size());

                //保存文件目录信息
                fileNames.add(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP);
                FileMapRwBean fileMapRwBean = new FileMapRwBean("");
                fileMapRwBean.setData(QcMakerConstant.sFileMapBean);
                jsons.add(new Gson().toJson(fileMapRwBean));
                // The session's resource count is the number of entries in the file map's
                // fileList.
                BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());

                // A new chapter gets a new command file built from its fields, with the two list
                // arguments starting empty.
                if (isAdd) {
                    //如果新增章节创建新指令文件
                    CmdListBean cmdListBean = new CmdListBean(ver, QcMakerConstant.KEY_WVER, chapterInfo.chapterId,
                            chapterInfo.chapterName, chapterInfo.chapterType, chapterInfo.chapterSort,
                            chapterInfo.chartperExpression, chapterInfo.roles, chapterInfo.endSetting,
                            chapterInfo.chapterBgMusic, chapterInfo.chapterBgImage,
                            new ArrayList<>(), chapterInfo.chapterWords, new ArrayList<>(),chapterInfo.showAnimation,chapterInfo.showBgMove);

                    saveCmdList(cmdListBean);
                    // String.replace substitutes every underscore in the template, so the chapter
                    // id is appended after each one to make this chapter's file name.
                    fileNames.add(QcBaseFilePath.NewInstance().QINGCHENG__FILE_EX.replace("_", "_"+chapterInfo.chapterId));
                    ChapterCmdListBean chapterCmdListBean = new ChapterCmdListBean("");
                    chapterCmdListBean.setData(cmdListBean);
                    jsons.add(new Gson().toJson(chapterCmdListBean));
                }


                // Uploads every collected file in one call, using the user's token and the
                // application's web config; the DResult returned here goes to onResult.
                return model.saveStructures(fileNames, jsons, ver, user.token, BaseApplication.getInstance().getWebConfig());
            }

            @Override
            public void onResult(DResult o) {
                // On success the view must be a CreateChapterActivity, because of the cast; isAdd
                // tells it whether a chapter was created or edited.
                if (o.isOk()) {
                    if (getView() != null) {
                        ((CreateChapterActivity) getView()).showSaveResult(isAdd);
                    }
                } else {
                    DResult.MessageBean messageBean = o.getMessage();
                    if (getView() != null) {
                        // The error text joins the server message's code, title and context, and
                        // falls back to a generic text when the message is null.
                        String error = messageBean != null ? "章节信息设置失败:" + messageBean.getCode() + ":" + messageBean.getTitle() + ":" + messageBean.getContext()
                                : "章节信息设置失败,未知错误";
                        getView().showMessage(error);
                        getView().onStatus(false, "");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    // Resets the busy status and shows the exception's message.
                    getView().onStatus(false, "");
                    getView().showMessage("章节信息设置失败" + "  error type:" + throwable.getMessage());
                }
            }
        });

    }

    /**
     * 获取绘本设置
     */
    public void loadDrawBookSet(String token) {

        // No busy status is shown for this request.
        execute(new RequestCallback<String, DResult>() {
            @Override
            public String getParams() {
                return "";
            }

            @Override
            public DResult doInBackground(String o) {
                // The model sends the request with the given token.
                return ((ChapterCreateModel) dataHolder).requestDrawBookSet(token);
            }

            @Override
            public void onResult(DResult o) {
                // A result that is not ok is ignored, and the view receives nothing.
                if (o.isOk()) {
                    // getData is serialized back to JSON and then parsed, which turns whatever
                    // object it returns into a DrawBookSetBean.
                    DrawBookSetBean drawBookSetBean = new Gson().fromJson(new Gson().toJson(o.getData()), DrawBookSetBean.class);
                    ((CreateChapterActivity)getView()).setDrawBookSet(drawBookSetBean);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    // The failure text shown here is the same one submitChapter uses.
                    getView().onStatus(false, "");
                    getView().showMessage("章节信息设置失败" + "  error type:" + throwable.getMessage());
                }
            }
        });
    }
}
