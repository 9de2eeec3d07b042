/*
 * Checks the chapter recycle bin of work p700: its one deleted chapter, 旧章, is listed, and once
 * restored it leaves the bin and is pushed back with the work's chapters.
 */
package com.renvafen.muxi.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvafen.muxi.StartTest;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.maker.workmanager.chapterlist.chaptercollection.ChapterCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import muxi.server.StandInServer;

/**
 * 章节回收站：列出删除的章节，还原后章节回到作品的章节列表
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterCollectionTest {

    @Test
    public void restoredChapterGoesBackIntoTheWorksChapterList() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        CreateProjectTest.signIn();
        // The chapter list is a static shared across tests, so it is emptied before this one runs.
        QcMakerConstant.sChapterListInfo.chapterInfoBeans.clear();

        Intent intent = new Intent(app, ChapterCollectionActivity.class).putExtra("projectId", "p700");
        ChapterCollectionActivity bin = Robolectric.buildActivity(ChapterCollectionActivity.class, intent).setup().get();
        RecyclerView list = bin.findViewById(R.id.chapter_list_collection_rv);
        StartTest.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand at 1000 by 2000 so that its row views exist as
        // children.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("旧章", ((TextView) list.getChildAt(0).findViewById(R.id.chapter_name_collection_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.restore_chapter_tv).performClick();
        // Restoring removes the row from the bin's adapter.
        StartTest.waitUntil(() -> list.getAdapter().getItemCount() == 0);

        assertEquals("已还原", ShadowToast.getTextOfLatestToast());
        // pushed reads what was sent for p700, which must include the restored chapter's name.
        String pushed = CreateProjectTest.pushed("p700");
        assertTrue(pushed, pushed.contains("旧章"));
    }
}
