/*
 * Round-trips each maker project file. A UI bean is handed to its read/write bean with setData,
 * and writeLocal saves it under QINGCHENG_BASE_PATH plus the bean's project id. A second
 * read/write bean loads it with readfromLocal(projectId) and returns it from getUiBean. Each test
 * checks the file name where it is asserted, and that fields, list order and nested entries
 * survive the trip. The chapter command list also gets setChapterId before reading, because its
 * file name carries the chapter id.
 */
package com.renvafen.muxi.commonbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.bubble.BaseBubbleGroup;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcBaseFilePath;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleTypeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterCmdListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.WorksInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterListInfo;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.FileMapBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 制作工具的工程文件：写入 project/<id>/ 后再读回
 */
@RunWith(RobolectricTestRunner.class)
public class MakerDataFilesTest {
    /**
     * A project id shared by every test, so all the files land in the same project folder.
     */
    private static final String PROJECT = "p42";

    /**
     * Joins the base path, the project id, "/" and the file name, which is the layout the write
     * beans are checked against.
     */
    private static File projectFile(String name) {
        return new File(QcBaseFilePath.NewInstance().QINGCHENG_BASE_PATH + PROJECT + "/" + name);
    }

    @Test
    public void worksInfoIsWrittenToWorkinfoBinAndReadBack() {
        WorksInfoBean info = new WorksInfoBean();
        // writeLocal takes the destination folder from this projectId, and the read side passes
        // the same id to readfromLocal.
        info.projectId = PROJECT;
        info.windex = 7;
        info.workName = "雨夜";
        info.worksIntro = "intro";
        WorksInfoRWBean rw = new WorksInfoRWBean("");
        rw.setData(info);
        rw.writeLocal();
        assertTrue(projectFile("workinfo.bin").exists());

        // A fresh bean, so nothing read back can come from the instance that did the writing.
        WorksInfoRWBean read = new WorksInfoRWBean("");
        read.readfromLocal(PROJECT);
        WorksInfoBean back = (WorksInfoBean) read.getUiBean();
        assertEquals(PROJECT, back.projectId);
        assertEquals(7, back.windex);
        assertEquals("雨夜", back.workName);
        assertEquals("intro", back.worksIntro);
    }

    @Test
    public void roleListKeepsRolesAndRoleTypes() {
        RoleTypeBean type = new RoleTypeBean();
        type.setRoleTypeId(1);
        type.setRoleTypeName("未分类");
        RoleListBean roles = new RoleListBean();
        roles.projectId = PROJECT;
        // The role has id r1, project p42 and role type 1, matching the type added below, plus
        // empty extra collections.
        roles.roleBeans.add(new RoleBean("r1", "阿青", PROJECT, 1, "1000", "desc", new ArrayList<>(), new HashMap<>()));
        roles.roleTypeBeans.add(type);
        RolesInfoRWBean rw = new RolesInfoRWBean("");
        rw.setData(roles);
        rw.writeLocal();

        RolesInfoRWBean read = new RolesInfoRWBean("");
        read.readfromLocal(PROJECT);
        RoleListBean back = (RoleListBean) read.getUiBean();
        assertEquals("阿青", back.roleBeans.get(0).roleName);
        assertEquals("r1", back.roleBeans.get(0).roleid);
        assertEquals("未分类", back.roleTypeBeans.get(0).getRoleTypeName());
        assertEquals(1, back.roleTypeBeans.get(0).getRoleTypeId());
    }

    @Test
    public void chapterListKeepsChapterOrder() {
        List<ChapterInfoBean> chapters = new ArrayList<>();
        // Two chapters, a first chapter and an end chapter, whose order in the list must survive
        // the file.
        chapters.add(new ChapterInfoBean("c1", "序章", ChapterInfoBean.CHAPTER_FIRST_0, 0, null, null, null, "", "", 12, 1, 1));
        chapters.add(new ChapterInfoBean("c2", "结局", ChapterInfoBean.CHAPTER_END_2, 1, null, null, null, "", "", 30, 1, 1));
        ChapterListInfo list = new ChapterListInfo(chapters);
        // The project id goes in through the list's own setProjecrtId and is checked again after
        // reading.
        list.setProjecrtId(PROJECT);
        ChapterListRWBean rw = new ChapterListRWBean("");
        rw.setData(list);
        rw.writeLocal();
        assertTrue(projectFile("chapterinfo.bin").exists());

        ChapterListRWBean read = new ChapterListRWBean("");
        read.readfromLocal(PROJECT);
        ChapterListInfo back = (ChapterListInfo) read.getUiBean();
        assertEquals(2, back.chapterInfoBeans.size());
        assertEquals("c2", back.chapterInfoBeans.get(1).chapterId);
        assertEquals(ChapterInfoBean.CHAPTER_END_2, back.chapterInfoBeans.get(1).chapterType);
        assertEquals(PROJECT, back.getProjecrtId());
    }

    @Test
    public void fileMapKeepsEachResourceEntry() {
        JsonObject image = new JsonObject();
        image.addProperty("image_url", "role/a.png");
        HashMap<String, JsonObject> files = new HashMap<>();
        files.put("img1", image);
        // The map holds resource JSON keyed by id, and the nested image_url property must come
        // back intact.
        FileMapBean map = new FileMapBean(3, files);
        map.projectId = PROJECT;
        FileMapRwBean rw = new FileMapRwBean("");
        rw.setData(map);
        rw.writeLocal();

        FileMapRwBean read = new FileMapRwBean("");
        read.readfromLocal(PROJECT);
        FileMapBean back = (FileMapBean) read.getUiBean();
        assertEquals("role/a.png", back.fileList.get("img1").get("image_url").getAsString());
    }

    @Test
    public void valuesKeepCustomVariables() {
        ValuesBean values = new ValuesBean();
        values.projectId = PROJECT;
        // One custom variable with index 5, so the read side must keep both the list size and the
        // index.
        values.mCustomValueBeans.add(new CustomValueBean(5, "好感度"));
        ValuesRwBean rw = new ValuesRwBean("");
        rw.setData(values);
        rw.writeLocal();
        assertTrue(projectFile("values.bin").exists());

        ValuesRwBean read = new ValuesRwBean("");
        read.readfromLocal(PROJECT);
        ValuesBean back = (ValuesBean) read.getUiBean();
        assertEquals(1, back.mCustomValueBeans.size());
        assertEquals("好感度", back.mCustomValueBeans.get(0).keyName);
        assertEquals(5, back.mCustomValueBeans.get(0).index);
    }

    @Test
    public void chapterCommandListKeepsItsDialogueBubbles() {
        ShowTextBean line = new ShowTextBean();
        line.setRoleId("r1");
        line.setMsg("你好");
        List<BaseBubbleGroup> cmds = new ArrayList<>();
        // One bubble group wrapping a ShowTextBean; reading must restore that concrete type, as
        // the cast below needs.
        cmds.add(new BaseBubbleGroup("s1", "i1", "", line, new ArrayList<BaseEvent>(), null));
        CmdListBean chapter = new CmdListBean(PROJECT, 2, "c9", "第一章", ChapterInfoBean.CHAPTER_NORMAL_1, 1,
                null, Collections.<String>emptyList(), null, "", "", cmds, 2, new ArrayList<BaseBubbleGroup>(), 1, 1);
        ChapterCmdListBean rw = new ChapterCmdListBean("");
        rw.setData(chapter);
        rw.writeLocal();
        // Command lists are stored one per chapter under sequence_list_backups, with the file
        // named after chapter id c9.
        assertTrue(projectFile("sequence_list_backups/chapter_c9.bin").exists());

        ChapterCmdListBean read = new ChapterCmdListBean("");
        // The chapter id is set before reading so it matches the per-chapter file name written
        // above.
        read.setChapterId("c9");
        read.readfromLocal(PROJECT);
        CmdListBean back = (CmdListBean) read.getUiBean();
        assertEquals("第一章", back.chapterName);
        assertEquals(1, back.cmds.size());
        // The cast fails unless the stored event comes back as a ShowTextBean.
        ShowTextBean text = (ShowTextBean) back.cmds.get(0).cmdEvent;
        assertEquals("你好", text.getMsg());
        assertEquals("r1", text.getRoleId());
    }
}
