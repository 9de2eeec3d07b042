/*
 * Turns role-screen actions into requests run through the base execute and reports the outcome to
 * the attached view. initModel must run first, because it creates the RoleManagerModel that every
 * cast of dataHolder relies on and the repository that every upload and fetch uses. Each upload
 * copies a static bean from QcMakerConstant into a fresh read/write bean and serializes it with
 * Gson. It then updates a count on the maker session and saves the result through
 * StructureRepository, one named structure per file. onResult or onError then clears the busy
 * status and either shows a message or passes data to the view.
 */
package com.renvafen.muxi.maker.rolemanager.rolemanager.mvp;

import android.os.Handler;
import android.os.Looper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.StructureListBean;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;
import com.renvafen.muxi.maker.rolemanager.rolelibrary.RoleLibraryActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoleManagerPresenter extends BasePresenter {
  /**
   * Created in initModel and null until then.
   */
  StructureRepository dataRepository;
  Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public boolean isViewAttached() {
    return super.isViewAttached();
  }

  @Override
  public void initModel() {
    dataHolder = new RoleManagerModel();
    dataRepository = new StructureRepository();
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

  /**
   * The base call runs first, then the roles file is written locally; with no model yet, nothing
   * is written.
   */
  @Override
  public void setData(IMakeBean iMakeBean) {
    super.setData(iMakeBean);
    // 写入本地角色列表文件
    if (dataHolder != null) {
      dataHolder.writeLocal();
    }
  }

  /**
   * Forwards the id to all three model beans; it has no effect before initModel.
   */
  public void setProjectId(String projectId) {
    if (dataHolder != null) {
      ((RoleManagerModel) dataHolder).setProjectId(projectId);
    }
  }

  /**
   * Sets and writes only the file map bean.
   */
  public void saveRoles(IMakeBean iMakeBean) {
    if (dataHolder != null) {
      ((RoleManagerModel) dataHolder).setFileMapData(iMakeBean);
      ((RoleManagerModel) dataHolder).writeFileMapLocal();
    }
  }

  public void saveChapterList(IMakeBean iMakeBean) {
    if (dataHolder != null) {
      ((RoleManagerModel) dataHolder).setChapterListData(iMakeBean);
      ((RoleManagerModel) dataHolder).writeChapterListLocal();
    }
  }

  @Override
  public void readLocal(String chapterId) {
    super.readLocal(chapterId);
  }

  /**
   * Uploads the current static role list as the roles info file. A busy status is shown until the
   * result or the error arrives.
   */
  public void syncRoles(final String projectId, final String chapterId) {
    BasePresenter.RequestCallback callback = new BasePresenter.RequestCallback<String, DResult>() {
      @Override
      public String getParams() {
        return "";
      }

      @Override
      public DResult doInBackground(String s) {
        // files and list are parallel: entry i of list is the content saved under the name at
        // entry i of files.
        List<String> files = new ArrayList<>();
        List<String> list = new ArrayList<>();
        files.add(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE);
        RolesInfoRWBean rolesInfoRWBean = new RolesInfoRWBean("");
        rolesInfoRWBean.setData(QcMakerConstant.sRoleListBean);
        list.add(new Gson().toJson(rolesInfoRWBean));
        // The session role count is updated before the upload, so it changes even when saving
        // fails.
        BaseApplication.getInstance().getMakerSession().setRoleCount(QcMakerConstant.sRoleListBean.roleBeans.size());
        return dataRepository.saveStructures(files, list, projectId, chapterId,
            BaseApplication.getInstance().getWebConfig());
      }

      @Override
      public void onResult(DResult result) {
        if (result.isOk()) {
          if (getView() != null) {
            getView().onStatus(false, "");
          }
        } else {
          DResult.MessageBean message = result.getMessage();
          if (getView() != null) {
            // A message with code 500, title T and context C yields the failure prefix followed by
            // 500:T:C. Without a message, the generic unknown-error text is used.
            String error = "操作失败,未知错误";
            if (message != null) {
              error = "操作失败:" + message.getCode() + ":" + message.getTitle() + ":"
                  + message.getContext();
            }
            getView().showMessage(error);
            getView().onStatus(false, "");
          }
        }
      }

      @Override
      public void onError(Throwable throwable) {
        getView().onStatus(false, "");
        getView().showMessage("操作失败  error type:" + throwable.getMessage());
      }
    };

    // The busy status is shown before execute, so the view stays busy until onResult or onError
    // clears it.
    String stateStr = "正在操作数据。。。";
    getView().onStatus(true, stateStr);
    execute(callback);
  }

  /**
   * Downloads the chapter's structure list and shows the roles file found in it. The argument
   * order is chapter first, unlike the other requests. No busy status is raised here, but success
   * still clears it.
   */
  public void fetchRoles(final String chapterId, final String projectId) {
    BasePresenter.RequestCallback callback = new BasePresenter.RequestCallback<String, DResult>() {
      @Override public String getParams() {
        return "";
      }

      @Override public DResult doInBackground(String s) {
        List<String> files = new ArrayList<>();
        files.add(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE);
        return dataRepository.fetchStructureList(files, projectId, chapterId,
            BaseApplication.getInstance().getWebConfig());
      }

      @Override public void onResult(DResult result) {
        if (result.isOk()) {
          Gson gson = new Gson();
          LogUtils.d("--->", gson.toJson(result.getData()));
          try {
            // The data is re-serialized and parsed as a JSON array. A payload that does not
            // serialize to an array throws JSONException and takes the parse-failure branch.
            JSONArray array = new JSONArray(gson.toJson(result.getData()));
            List<StructureListBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
              StructureListBean bean =
                  gson.fromJson(array.getJSONObject(i).toString(), StructureListBean.class);
              list.add(bean);
              LogUtils.d("--->", bean.get_id() + "");
            }
            RolesInfoRWBean rolesInfo = null;
            // Every structure is scanned, and the last one named like the roles file wins. If none
            // matches, rolesInfo stays null and no data is shown.
            for (int i = 0; i < list.size(); i++) {
              if (list.get(i)
                  .getStructureName()
                  .equals(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE)) {
                rolesInfo = new Gson().fromJson(list.get(i).getStructureContent_v3(),
                    RolesInfoRWBean.class);
              }
            }

            if (rolesInfo != null) {
              // The role count is set before the view check, so it updates even when no view is
              // attached.
              BaseApplication.getInstance().getMakerSession().setRoleCount(rolesInfo.roles.size());
            }

            if (getView() == null) return;

            if (rolesInfo != null) {
              getView().showData(rolesInfo.getUiBean());
            }
            // The status is cleared whether or not roles were found.
            getView().onStatus(false, "");
          } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
            if (getView() == null) return;
            getView().showMessage("数据解析失败");
            ((RoleManagerView) getView()).onLoadFailed();
          }
        } else {
          DResult.MessageBean message = result.getMessage();
          if (getView() != null) {
            String error = "数据获取失败,未知错误";
            if (message != null) {
              error = "数据获取失败" + message.getCode() + ":" + message.getTitle() + ":"
                  + message.getContext();
            }
            getView().showMessage(error);
            ((RoleManagerView) getView()).onLoadFailed();
          }
        }
      }

      @Override public void onError(Throwable throwable) {
        if (getView() != null) {
          ((RoleManagerView) getView()).onLoadFailed();
          getView().showMessage("数据获取失败  error type:" + throwable.getMessage());
        }
      }
    };
    execute(callback);
  }

  /**
   * Uploads the static chapter list as the chapter list file and updates the session chapter count
   * first. A successful result then calls onRoleReplaced on the view.
   */
  public void replaceRole(final String projectId, final String chapterId) {
    BasePresenter.RequestCallback callback = new BasePresenter.RequestCallback<String, DResult>() {
      @Override
      public String getParams() {
        return "";
      }

      @Override
      public DResult doInBackground(String s) {
        List<String> files = new ArrayList<>();
        List<String> list = new ArrayList<>();
        files.add(QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE);
        ChapterListRWBean chapterListRWBean = new ChapterListRWBean("");
        chapterListRWBean.setData(QcMakerConstant.sChapterListInfo);
        list.add(new Gson().toJson(chapterListRWBean));
        BaseApplication.getInstance().getMakerSession().setChapterNum(QcMakerConstant.sChapterListInfo.chapterInfoBeans.size());
        return dataRepository.saveStructures(files, list, projectId, chapterId,
            BaseApplication.getInstance().getWebConfig());
      }

      @Override
      public void onResult(DResult result) {
        if (result.isOk()) {
          if (getView() != null) {
            getView().onStatus(false, "");
          }
          ((RoleManagerView) getView()).onRoleReplaced();
        } else {
          DResult.MessageBean message = result.getMessage();
          if (getView() != null) {
            String error = "角色替换失败,未知错误";
            if (message != null) {
              error = "角色替换失败:" + message.getCode() + ":" + message.getTitle() + ":"
                  + message.getContext();
            }
            getView().showMessage(error);
            getView().onStatus(false, "");
          }
        }
      }

      @Override
      public void onError(Throwable throwable) {
        if (getView() != null) {
          getView().onStatus(false, "");
          getView().showMessage("角色替换失败  error type:" + throwable.getMessage());
        }
      }
    };

    String stateStr = "替换角色中。。。";
    getView().onStatus(true, stateStr);
    execute(callback);
  }

  /**
   * Uploads two files in one save: the role list at index 0 and the file map at index 1, with each
   * session count updated before the save. The file map includes any entry added by
   * fetchDefaultRoleImage.
   */
  public void saveRoleEdit(final String projectId, final String chapterId, WebConfig config) {
    BasePresenter.RequestCallback callback = new BasePresenter.RequestCallback<String, DResult>() {
      @Override
      public String getParams() {
        return "";
      }

      @Override
      public DResult doInBackground(String s) {
        List<String> files = new ArrayList<>();
        List<String> list = new ArrayList<>();
        files.add(QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE);
        RolesInfoRWBean rolesInfoRWBean = new RolesInfoRWBean("");
        rolesInfoRWBean.setData(QcMakerConstant.sRoleListBean);
        list.add(new Gson().toJson(rolesInfoRWBean));
        BaseApplication.getInstance().getMakerSession().setRoleCount(QcMakerConstant.sRoleListBean.roleBeans.size());

        files.add(QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP);
        FileMapRwBean fileMapRwBean = new FileMapRwBean("");
        fileMapRwBean.setData(QcMakerConstant.sFileMapBean);
        list.add(new Gson().toJson(fileMapRwBean));
        BaseApplication.getInstance().getMakerSession().setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());

        return dataRepository.saveStructures(files, list, projectId, chapterId,
            BaseApplication.getInstance().getWebConfig());
      }

      @Override
      public void onResult(DResult result) {
        if (result.isOk()) {
          // Success casts the view to RoleLibraryActivity, so this request has to come from that
          // screen, and then calls its returnResult.
          getView().onStatus(false, "");
          ((RoleLibraryActivity) getView()).returnResult();
        } else {
          DResult.MessageBean message = result.getMessage();
          if (getView() != null) {
            String error = "角色编辑失败,未知错误";
            if (message != null) {
              error = "角色编辑失败:" + message.getCode() + ":" + message.getTitle() + ":"
                  + message.getContext();
            }
            getView().showMessage(error);
            getView().onStatus(false, "");
          }
        }
      }

      @Override
      public void onError(Throwable throwable) {
        getView().onStatus(false, "");
        getView().showMessage("角色编辑失败  error type:" + throwable.getMessage());
      }
    };

    String stateStr = "角色数据保存中...";
    getView().onStatus(true, stateStr);
    execute(callback);
  }

  /**
   * Fetches the default image through the model, which also registers it in the static file map. A
   * null image means the request or the parsing failed.
   */
  public void loadDefaultRoleImage() {
    BasePresenter.RequestCallback callback =
        new BasePresenter.RequestCallback<String, RoleImageBean>() {
          @Override
          public String getParams() {
            return "";
          }

          @Override
          public RoleImageBean doInBackground(String s) {
            return ((RoleManagerModel) dataHolder).fetchDefaultRoleImage();
          }

          @Override
          public void onResult(RoleImageBean roleImageBean) {
            if (roleImageBean != null) {
              // Only success clears the status and casts the view to RoleLibraryActivity. Failure
              // shows a message and leaves the status unchanged.
              getView().onStatus(false, "");
              ((RoleLibraryActivity) getView()).setCurrentRoleImage(roleImageBean);
            } else {
              getView().showMessage("获取默认形象数据失败");
            }
          }

          @Override
          public void onError(Throwable throwable) {
            getView().showMessage("获取默认形象数据失败");
          }
        };

    execute(callback);
  }
}
