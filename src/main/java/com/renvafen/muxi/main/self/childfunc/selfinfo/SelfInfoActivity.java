/*
 * Profile-editing screen for nickname, avatar, birthday and sex, which also shows the uid, bound
 * to a SelfUiBean through the data-binding layout. onCreate asks the presenter to load the
 * profile, and fillUi later copies the loaded values into the bound bean. Each edit updates the
 * bean, then submitChange passes it to the presenter with a field code (1 avatar, 2 nickname, 3
 * sex, 4 birthday). An avatar goes through the picker, the activity results and the presenter's
 * upload before onAvatarChanged submits the new URL.
 */
package com.renvafen.muxi.main.self.childfunc.selfinfo;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.utils.DateUtils;
import com.renvafen.muxi.commonbase.utils.imagepicker.CoverDialog;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.binding.SelfInfoBinding;
import com.renvafen.muxi.main.self.childfunc.selfinfo.bean.SelfUiBean;
import com.renvafen.muxi.main.self.childfunc.selfinfo.presenter.SelfInfoPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SelfInfoActivity extends BaseActivity {

    @BindView(R.id.uid_tv)
    TextView uidTv;
    private boolean changed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // needsViewModel also assigns a new SelfInfoPresenter, so the instance may be replaced
        // during base setup; the load below goes to whichever instance is set once super.onCreate
        // returns.
        viewModel = new SelfInfoPresenter();
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.WHITE);
        ButterKnife.bind(this);
        if (viewModel != null && (viewModel instanceof SelfInfoPresenter)) {
            SelfInfoPresenter presenter = (SelfInfoPresenter)viewModel;
            presenter.loadSelfInfo(webConfig, user);
        }
    }

    @Override
    public boolean needsViewModel() {
        viewModel = new SelfInfoPresenter();
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.main_self_info_activity;
    }

    SelfUiBean uiBean;

    @Override
    public void onViewReady() {
        // The edit methods and fillUi dereference uiBean, so they depend on onViewReady having run
        // first.
        uiBean = new SelfUiBean();
        if (binding instanceof SelfInfoBinding) {
            ((SelfInfoBinding)binding).setBean(uiBean);
            ((SelfInfoBinding)binding).setActivity(this);
        }
    }


    public void showBirthdayPicker() {
        Calendar cal = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1: picking 5 March 1990 gives
                // monthOfYear 2 and stores the zodiac sign followed by " 1990-3-5", with no zero
                // padding.
                String birthday = DateUtils.getZodiacSign(monthOfYear + 1, dayOfMonth);
                birthday += " " + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                uiBean.setBirthDay(birthday);
                submitChange(4);
            }
        }, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));


        // Dates after now cannot be chosen; the picker opens on today's date.
        dialog.getDatePicker().setMaxDate(new Date().getTime());

        dialog.show();
    }


    public void fillUi(SelfUiBean uiBean) {
        this.uiBean.setNickName(uiBean.getNickName());
        this.uiBean.setHeadUrl(uiBean.getHeadUrl());
        this.uiBean.setBirthDay(uiBean.getBirthDay());
        this.uiBean.setMale(uiBean.getMale());

        // The uid comes from the application's current user info, not from the loaded bean.
        uidTv.setText(String.valueOf(BaseApplication.getInstance().getUserInfo().getUid()));
    }

    public void copyUid() {

        ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(uidTv.getText());

        android.widget.Toast.makeText(this, "已复制", Toast.LENGTH_LONG).show();
    }

    public void pickAvatar() {

        CoverDialog coverDialog = new CoverDialog(this);
        coverDialog.hideCoverOptions();
        coverDialog.setListener(new CoverDialog.CoverDialogListener() {
            @Override
            public void onTakeCover() {
            }

            @Override
            public void onTakePhoto() {
                // Equal aspect values of 100 request a square crop.
                int ratio = 100;
                ImagePicker.getInstance().setAspectX(ratio).setAspectY(ratio).openCamera(SelfInfoActivity.this);
            }

            @Override
            public void onPickAlbum() {
                int ratio = 100;
                ImagePicker.getInstance().setAspectX(ratio).setAspectY(ratio).pickMultiImage(SelfInfoActivity.this, SelfInfoActivity.this);
            }
        });
        coverDialog.showDialog();
    }

    public void editNickName() {
        showNicknameDialog();
    }

    private void showNicknameDialog() {
        EditText nickEdit = new EditText(this);
        nickEdit.setText(uiBean.nickName);
        new AlertDialog.Builder(this)
                .setTitle("请输入昵称:")
                .setView(nickEdit)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (uiBean != null) {
                            uiBean.setNickName(nickEdit.getText().toString());
                        }
                        if (user != null) {
                            // Keeps the in-memory user in step with the edited nickname.
                            user.nickName = uiBean.getNickName();
                        }
                        // Makes finishWithResult report RESULT_OK; sex and birthday edits leave
                        // this flag unset.
                        changed = true;
                        submitChange(2);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public void modifySex(View view) {
        // Handles either radio button; only a click that leaves the button checked stores 女 or 男
        // and submits with code 3.
        if (view instanceof RadioButton) {
            if (view.getId() == R.id.sec_female_rb) {
                if (((RadioButton)view).isChecked()) {
                    if (uiBean != null) {
                        uiBean.setMale("女");
                    }
                    submitChange(3);
                }
            } else if (view.getId() == R.id.sec_man_rb) {
                if (((RadioButton)view).isChecked()) {
                    if (uiBean != null) {
                        uiBean.setMale("男");
                    }
                    submitChange(3);
                }
            }
        }
    }

    public void submitChange(int type) {
        if (viewModel instanceof SelfInfoPresenter) {
            SelfInfoPresenter presenter = (SelfInfoPresenter)viewModel;
            presenter.saveSelfInfoItem(webConfig, user, uiBean, type);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picked media arriving under 513 uses the first item, taking the thumbnail path for an
        // ImageMedia and the plain path otherwise, and uploads it without cropping; 512 sends the
        // fixed work_cover.jpg under ImagePicker.COVER_DIR to cropping, and 514 uploads the crop
        // output.
        if (requestCode == 513 && resultCode == RESULT_OK) {
            final ArrayList<BaseMedia> selectedMedias = Boxing.getResult(data);
            if (selectedMedias != null && !selectedMedias.isEmpty()) {
                BaseMedia media = selectedMedias.get(0);
                String path;
                if (media instanceof ImageMedia) {
                    path = ((ImageMedia)media).getThumbnailPath();
                } else {
                    path = media.getPath();
                }
                uploadAvatar(path);
            }
        } else if (requestCode == 512) {

            if (resultCode == RESULT_OK) {
                File currentFile = new File(ImagePicker.COVER_DIR, MessageFormat.format("{0}.jpg", "work_cover"));
                ImagePicker.getInstance().cropImageInActivity(currentFile, this, this);
            }
        } else if (requestCode == 514) {
            // Unlike the other branches, resultCode is not checked; a missing intent or a null
            // crop output is ignored.
            if (data != null) {
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    String updatePath = resultUri.getPath();
                    uploadAvatar(updatePath);
                }
            }
        }
    }

    /**
     * Receives the uploaded avatar URL, mirrors it into the bean and the user, marks the screen
     * changed and submits it with code 1.
     */
    public void onAvatarChanged(String newAvatarUrl) {
        if (uiBean != null) {
            uiBean.setHeadUrl(newAvatarUrl);
        }
        if (user != null) {
            user.avatar = uiBean.headUrl;
        }
        changed = true;
        submitChange(1);
    }

    private void uploadAvatar(String path) {
        if (viewModel instanceof SelfInfoPresenter) {
            SelfInfoPresenter presenter = (SelfInfoPresenter)viewModel;
            presenter.uploadCover(webConfig, user, path);
        }
    }

    public void finishWithResult() {
        // Only nickname and avatar changes set this flag, so the caller gets RESULT_CANCELED after
        // sex or birthday edits alone.
        if (changed) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void showMessage2(String msg) {

    }
}
