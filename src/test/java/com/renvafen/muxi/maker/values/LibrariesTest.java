/*
 * Creates a fresh work on the server before each test, then drives the string library, the term
 * library and the first-value picker through their dialogs, and checks that the edits reach the
 * values.bin stored with the work. openFromWorkInfo builds a library screen for the work's
 * projectId, row lays a RecyclerView out so its rows can be clicked, and pushedValues fetches
 * values.bin and decodes it into a ValuesBean. Each test leaves its screen and waits for it to
 * finish before reading the server.
 */
package com.renvafen.muxi.maker.values;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.StructureListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.TermValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.file.StructureRepository;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.FirstValueSelectActivity;
import com.renvafen.muxi.maker.stringlibrary.StringLibraryActivity;
import com.renvafen.muxi.maker.termLibrary.TermLibraryActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import muxi.server.StandInServer;

/**
 * 字符串库、词条库、数值项：在作品中新建、编辑，保存后随作品的values.bin推送到服务器，按载入作品的读法读回
 */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
    /**
     * Set in makeWork before each test; projectId names the work made there and keys both the
     * opened screens and the server read.
     */
    private Application app;
    private String projectId;

    /**
     * Order matters: the server is started and the user signed in before the app starts and the
     * work is made, and projectId is read from QcMakerConstant.sWorksInfoBean only after makeWork
     * has filled it.
     */
    @Before
    public void makeWork() throws InterruptedException {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        startMuxi(app);
        CreateProjectTest.makeWork(app);
        projectId = QcMakerConstant.sWorksInfoBean.projectId;
    }

    /** 作品信息页打开各库的Intent */
    private <T extends Activity> T openFromWorkInfo(Class<T> screen, String managerKey) {
        Intent intent = new Intent(app, screen);
        Bundle bundle = new Bundle();
        bundle.putString("project_id", projectId);
        bundle.putBoolean(managerKey, true);
        intent.putExtras(bundle);
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // at once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** 服务器上的values.bin，按创作区载入作品时的读法读回 */
    private ValuesBean pushedValues() throws JSONException {
        // Asks the server for only the values.bin entry of the work, then turns the response data
        // back into JSON through Gson so each entry can be reread as a StructureListBean.
        JSONArray files = new JSONArray(new Gson().toJson(new StructureRepository().fetchStructureList(Collections.singletonList("values.bin"),
                projectId, "tk-maker", BaseApplication.getInstance().getWebConfig()).getData()));
        for (int i = 0; i < files.length(); i++) {
            StructureListBean file = new Gson().fromJson(files.getJSONObject(i).toString(), StructureListBean.class);
            // The first entry named values.bin is decoded: its v3 content is parsed as a
            // ValuesRwBean and converted with getUiBean into the ValuesBean that the tests
            // inspect.
            if (file.getStructureName().equals("values.bin")) {
                return (ValuesBean) new Gson().fromJson(file.getStructureContent_v3(), ValuesRwBean.class).getUiBean();
            }
        }
        throw new AssertionError("no values.bin");
    }

    private static View row(Activity screen, int recyclerId, int position) {
        RecyclerView list = screen.findViewById(recyclerId);
        // Robolectric does not lay views out on its own, so a measure and a fixed 1000 by 2000
        // layout make the RecyclerView create its visible rows; getChildAt counts those rows, not
        // adapter positions, and gives null past the last one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void stringIsCreatedEditedAndSavedWithTheWork() throws Exception {
        StringLibraryActivity strings = openFromWorkInfo(StringLibraryActivity.class, "is_from_manager");
        strings.findViewById(R.id.create_new_string).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.string_name)).setText("天气");
        ShadowDialog.getLatestDialog().findViewById(R.id.term_sure).performClick();
        // The first string gets the label 【字符串000】 before its name; row is called again after each
        // change so the rebound row is read.
        assertEquals("【字符串000】 天气", ((TextView) row(strings, R.id.string_recycler, 0).findViewById(R.id.string_name)).getText().toString());

        row(strings, R.id.string_recycler, 0).findViewById(R.id.editor).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.string_name)).setText("晴天");
        ShadowDialog.getLatestDialog().findViewById(R.id.term_sure).performClick();
        assertEquals("【字符串000】 晴天", ((TextView) row(strings, R.id.string_recycler, 0).findViewById(R.id.string_name)).getText().toString());

        strings.findViewById(R.id.back_superior).performClick();
        // The server copy is read only once the screen is finishing, after leaving it with
        // back_superior.
        waitUntil(strings::isFinishing);
        assertEquals("晴天", pushedValues().mCustomStringBeans.get(0).keyName);
    }

    @Test
    public void termIsCreatedEditedAndSavedWithTheWork() throws Exception {
        TermLibraryActivity terms = openFromWorkInfo(TermLibraryActivity.class, "is_from_manager");
        terms.findViewById(R.id.create_new_term).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.term_name_edittext).getRootView();
        ((EditText) dialog.findViewById(R.id.term_name_edittext)).setText("雨夜");
        // A name alone does not close the term dialog; it stays showing until the short
        // introduction is also filled and confirm is clicked again.
        dialog.findViewById(R.id.term_sure).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) dialog.findViewById(R.id.term_short_introduce_edittext)).setText("故事开始的夜晚");
        dialog.findViewById(R.id.term_sure).performClick();

        row(terms, R.id.term_recycler, 0).findViewById(R.id.editor).performClick();
        // The editor button opens a new dialog, so its root is looked up again; it comes back with
        // the saved short introduction already filled in.
        dialog = ShadowDialog.getLatestDialog().findViewById(R.id.term_name_edittext).getRootView();
        assertEquals("故事开始的夜晚", ((EditText) dialog.findViewById(R.id.term_short_introduce_edittext)).getText().toString());
        ((EditText) dialog.findViewById(R.id.term_content_edittext)).setText("那一夜下着雨");
        dialog.findViewById(R.id.term_sure).performClick();

        terms.findViewById(R.id.back_superior).performClick();
        waitUntil(terms::isFinishing);
        TermValueBean term = pushedValues().mTermValueBeans.get(0);
        assertEquals("雨夜", term.getTermName());
        assertEquals("故事开始的夜晚", term.getTermSimpleContent());
        assertEquals("那一夜下着雨", term.getTermContent());
    }

    @Test
    public void valueCreatedInThePickerIsSavedAndReturned() throws Exception {
        Intent intent = new Intent(app, FirstValueSelectActivity.class);
        intent.putExtra("project_id", projectId);
        // Extras go straight on the intent here, with IS_FROM_MANAGER false, unlike the Bundle
        // built by openFromWorkInfo.
        intent.putExtra("IS_FROM_MANAGER", false);
        FirstValueSelectActivity picker = Robolectric.buildActivity(FirstValueSelectActivity.class, intent).setup().get();
        picker.findViewById(R.id.qc_maker_create_new_custom_value).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.qc_maker_role_copy_et).getRootView();
        ((EditText) dialog.findViewById(R.id.qc_maker_role_copy_et)).setText("好感度");
        // Clicking qc_maker_role_copy_cancel_tv is what adds 好感度, as the final assertion on the
        // server copy shows.
        dialog.findViewById(R.id.qc_maker_role_copy_cancel_tv).performClick();
        // Lets ButterKnife's static click guard reset, so the confirm click below is not dropped.
        ShadowLooper.idleMainLooper();
        picker.findViewById(R.id.qc_maker_createArea_firstSelect_confirm_tv).performClick();
        waitUntil(picker::isFinishing);
        // No row is clicked before confirming, yet a variable with ctype 1 comes back and the new
        // name is on the server.
        QcVariable chosen = (QcVariable) shadowOf(picker).getResultIntent().getSerializableExtra("qc_variable");
        assertEquals(1, chosen.ctype);
        assertEquals("0", chosen.val);
        assertEquals("好感度", pushedValues().mCustomValueBeans.get(0).keyName);
    }
}
