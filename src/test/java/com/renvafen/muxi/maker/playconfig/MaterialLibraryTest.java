/*
 * Exercises the material library from two callers: the create-work screen, which picks a UI skin,
 * and the works list in the main screen, which picks a cover. pickIn serves both. It takes the
 * caller's next for-result start, checks that it targets MaterialLibraryActivity and builds the
 * library. It waits for the named item, clicks it, requires the library to finish and delivers its
 * result to the caller. Each test then checks what the caller shows, and the cover test also
 * checks the server received the cover update.
 */
package com.renvafen.muxi.maker.playconfig;

import static com.renvafen.muxi.StartTest.startMuxi;
import static com.renvafen.muxi.StartTest.texts;
import static com.renvafen.muxi.StartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.create.adapter.WorksListAdapter;
import com.renvafen.muxi.create.bean.WorksInfoListBean;
import com.renvafen.muxi.main.QcMainActivity;
import com.renvafen.muxi.maker.CreateProjectTest;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.createproject.CreateProjectActivity;
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import muxi.server.StandInServer;

/**
 * 素材库：创建作品时选界面皮肤；作品列表里做封面
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryTest {
    /**
     * Kept so the cover test can inspect the requests the server recorded.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void start() {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** 调用方打开的素材库，用户点选一项后把结果交回调用方 */
    private static void pickIn(Activity caller, String name) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MaterialLibraryActivity.class.getName(), started.intent.getComponent().getClassName());
        MaterialLibraryActivity library = Robolectric.buildActivity(MaterialLibraryActivity.class, started.intent).setup().get();
        LinearLayout list = library.findViewById(R.id.material_list_ll);
        // Items load asynchronously, so clicking waits until the name appears among the list's
        // texts.
        waitUntil(() -> texts(list, new ArrayList<>()).contains(name));
        // Every child whose text equals the name is clicked; each child is cast to TextView, so a
        // child of another type would throw.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        // Clicking an item must close the library; its result is read only after that.
        assertTrue(library.isFinishing());
        shadowOf(caller).receiveResult(started.intent, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
    }

    @Test
    public void skinPickedInTheLibraryIsTheNewWorksSkin() throws Exception {
        CreateProjectTest.signIn();
        CreateProjectActivity create = CreateProjectTest.open(app, "/qc_maker/qingcheng/maker/createtemplate", CreateProjectActivity.class);
        TextView uiName = create.findViewById(R.id.project_ui_name_tv);
        // The default skin 经典 must be loaded before the change, so the later assertion proves that
        // the library pick took effect.
        waitUntil(() -> "经典".contentEquals(uiName.getText()));

        create.findViewById(R.id.project_ui_rl).performClick();
        pickIn(create, "清新");
        assertEquals("清新", uiName.getText().toString());
    }

    @Test
    public void coverMadeFromTheWorksListIsSetOnTheWork() throws Exception {
        // Writes a signed-in user locally with its own token and uid, so the main screen lists
        // that user's works.
        User user = new User();
        user.token = "tk-create";
        user.uid = 10001;
        user.isLogin = true;
        user.writeLocalUserInfo();
        QcMainActivity main = startMuxi(app);
        // Tab 2 holds the works list that this test needs.
        main.bottomNavigationBar.selectTab(2);
        int listId = com.renvafen.muxi.main.R.id.create_rv;
        // The list view may not exist yet, so the null check comes before reading its texts.
        waitUntil(() -> main.findViewById(listId) != null && texts(main.findViewById(listId), new ArrayList<>()).contains("我的第一部作品"));
        SwipeMenuRecyclerView list = main.findViewById(listId);
        View row = list.getChildAt(0);
        row.findViewById(com.renvafen.muxi.main.R.id.qc_maker_works_cover_iv).performClick();
        // Every dialog ever shown is scanned, and only one that is still showing and has the
        // take-cover button is clicked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.muxi_take_cover_bt) != null) {
                dialog.findViewById(R.id.muxi_take_cover_bt).performClick();
            }
        }

        pickIn(main, "海边");
        String cover = "http://127.0.0.1:18080/res/cover/sea.jpg";
        WorksListAdapter adapter = (WorksListAdapter) list.getOriginAdapter();
        // The adapter's first work must now carry the picked cover's address as its thumb.
        assertEquals(cover, ((WorksInfoListBean) adapter.getWorks().get(0)).getThumb());
        // The cover change is sent asynchronously, so the test waits until the server has recorded
        // the POST.
        waitUntil(() -> server.requests.contains("POST /community/v1/qc/modifyCreateCover"));
    }
}
