/*
 * Loads, edits one field of and uploads a cover image for the user's own profile, driving the view
 * through loading status and messages. init() must run first, since every other method casts model
 * to SelfInfoRepository. Each action follows the same path: show the loading status, call the
 * repository on a new Thread, then post a Runnable through the inherited handler that reads the
 * captured result and updates the view. The view is fetched again inside each posted Runnable, so
 * results are shown on whichever view is attached by then.
 */
package com.renvafen.muxi.main.self.childfunc.selfinfo.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity;
import com.renvafen.muxi.main.self.childfunc.selfinfo.bean.SelfUiBean;
import com.renvafen.muxi.main.self.childfunc.selfinfo.network.SelfInfoRepository;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfInfoPresenter extends BasePresenter {

    @Override
    public void init() {
        // Every later call casts model to SelfInfoRepository, so swapping this class breaks all
        // three actions with a ClassCastException.
        model = new SelfInfoRepository();
    }

    public void loadSelfInfo(final WebConfig config, final User user) {
        // The loading status is set before the thread starts, and the success and failure branches
        // below both clear it with onStatus(false, "") when a view is attached.
        getView().onStatus(true, CommonUtils.getAppString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call runs on the new thread, and result is final so the posted
                // Runnable can read it once the call returns.
                final DResult result = ((SelfInfoRepository) model).fetchSelfInfo(config, user);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isOk()) {
                            Gson gson = new Gson();
                            // The data is serialized to JSON and parsed back into SelfUiBean,
                            // turning the untyped object from getData() into the typed bean.
                            String json = gson.toJson(result.getData());
                            ///////////////成功//////////////////////////////////////////
                            SelfUiBean listBean = gson.fromJson(json, SelfUiBean.class);
                            if (listBean != null) {
                                // Only a SelfInfoActivity gets fillUi; any other view just has its
                                // loading status cleared.
                                if (getView() instanceof SelfInfoActivity) {
                                    ((SelfInfoActivity) getView()).fillUi(listBean);
                                }
                            }
                            if (getView() != null) {
                                getView().onStatus(false, "");
                            }
                            // Returning here skips the failure branch, which covers a null result
                            // or one where isOk() is false and shows load_err.
                            return;
                        }
                        ////////////////////异常处理/////////////////////////
                        if (getView() != null) {
                            getView().onStatus(false, "");
                            getView().showMessage(CommonUtils.getAppString(R.string.load_err));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 修改单项
     *
     * @param types
     */
    public void saveSelfInfoItem(final WebConfig config, final User user, final SelfUiBean uiBean, final int types) {
        getView().onStatus(true, CommonUtils.getAppString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only the field chosen by types is sent, with its value taken from
                // uiBean.getContent(types), so one call updates one field.
                final DResult result = ((SelfInfoRepository) model).updateSelfInfo(config, user, types, uiBean.getContent(types));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isOk()) {
                            Gson gson = new Gson();
                            try {
                                String json = gson.toJson(result.getData());
                                // The data is turned back into JSON so org.json can read the
                                // "context" key; optString gives an empty string when that key is
                                // missing.
                                JSONObject jsonObject = new JSONObject(json);
                                if (getView() != null) {
                                    getView().onStatus(false, "");
                                    getView().showMessage(jsonObject.optString("context"));
                                }
                            } catch (JSONException e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }
                            return;
                        }
                        ////////////////////异常处理/////////////////////////
                        if (getView() != null) {
                            getView().onStatus(false, "");
                            getView().showMessage(CommonUtils.getAppString(R.string.save_err));
                        }
                    }
                });
            }
        }).start();
    }

    // 上传图片
    public void uploadCover(final WebConfig config, final User user, String filePath) {
        // With no config the method returns at once, without showing any loading status.
        if (config == null) {
            return;
        }
        getView().onStatus(true, CommonUtils.getAppString(R.string.loading));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The upload URL is communityUrl followed by createUpCover, for example a base
                // plus a path joined with no separator added.
                String url = config.communityUrl + config.createUpCover;
                final UpImageBean upImageBean = ((SelfInfoRepository) model).uploadImage(url, filePath, 2, user.token);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked first because it may have detached while the upload
                        // ran, and nothing is shown in that case.
                        if (getView() == null) {
                            return;
                        }
                        getView().onStatus(false, "");
                        if (upImageBean != null) {
                            if (getView() != null) {
                                if (getView() instanceof SelfInfoActivity) {
                                    // Success needs a SelfInfoActivity view and a non-empty image
                                    // URL; then the avatar is updated and the bean's content is
                                    // shown as the message.
                                    if (!TextUtils.isEmpty(upImageBean.getImageURL())) {
                                        ((SelfInfoActivity) getView()).onAvatarChanged(upImageBean.getImageURL());
                                        getView().showMessage(upImageBean.getContent());
                                        return;
                                    }
                                }
                            }
                            getView().showMessage(CommonUtils.getAppString(R.string.save_err));
                            return;
                        }
                        // A null bean from uploadImage also reports save_err, the same message as
                        // a bean without a usable URL.
                        getView().showMessage(CommonUtils.getAppString(R.string.save_err));
                    }
                });
            }
        }).start();
    }
}
