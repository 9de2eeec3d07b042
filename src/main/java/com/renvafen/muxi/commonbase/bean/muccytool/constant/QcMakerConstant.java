/*
 * Keeps the creation tool's editing state in shared static fields, next to the integer request
 * codes its screens exchange, and moves that state to and from app-private files.
 * onSaveQcMakerDataState wraps five of the static beans in their RW wrappers, serializes them with
 * Gson and stores each through writeFileData. recCommonVar reads the same five file names back
 * through readFileData and replaces a bean only when its file yields text. getProjectData
 * serializes four beans on demand by file name, the getImageHeadUrl overloads turn a role image
 * into a URL through sFileMapBean.fileList, and produceConfig rebuilds the variable suspension
 * list from the works play values.
 */
package com.renvafen.muxi.commonbase.bean.muccytool.constant;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean;
import com.renvafen.muxi.commonbase.bean.muccytool.rw.WorksInfoRWBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterListInfo;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.FileMapBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksPlayBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksUIStyleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创作工具常量配置
 */
public class QcMakerConstant {

    public static int KEY_W_INDEX;
    //头区域-保存当前作品资源版本
    public static int KEY_WVER;
    //作品数据版本
    public static int KEY_DATA_VER;
    public static boolean KEY_WORK_BACK;//头区域-保存工程返回的状态
    public static String KEY_PROJECT_NAME = "";//头区域-保存文件的名字，不带后缀
    public static String KEY_COPY_RIGHT = "";//头区域-页脚

    public static final int KEY_OPEN_MATERIAL = 10001;//进入素材选择界面

    public static final int KEY_INTENT_CG = 10002;//开启成就值界面

    public static final int KEY_CREATEAREA_ROLEMANAGER = 10003;//创建区域进入角色管理

    public static final int KEY_ROLELIBRARY_ROLECREATE = 10004;//角色库-角色创建

    public static final int KEY_ROLEMANAGER_ROLECREATE = 10005;//从角色管理进入角色创建-需要传基本信息

    public static final int KEY_ROLEMANAGER_ROLELIBRARY = 10006;//从角色管理进入角色库

    public static final int KEY_CREATEPROJECT_MATERIAL = 10007;//创建项目-封面-编辑封面-选择图片-从图片库进入

    public static final int KEY_CREATEAREA_NUM = 10008;//创建区域-章节序列号/状态/特效

    public static final int KEY_CREATEAREA_ENDINFO = 10009;//创建区域结尾提示如：点击继续创作需要确认是否保存本次改动,确定后返回上一级，如果从作品信息点击则直接返回-

    /**
     * Has the same value as KEY_CREATEAREA_ENDINFO, so wherever a request code is compared against
     * 10009 the two constants cannot be told apart.
     */
    public static final int KEY_CREATEAREA_END = 10009;//创建区域结尾提示如：点击继续创作需要确认是否保存本次改动,确定后返回上一级，如果从作品信息点击则直接返回-

    public static final int KEY_WORKINFO_ROLECREATE = 10010;//作品信息--增加角色，角色新建角色

    public static final int KEY_CREATEAREA_CREATECHAPTER = 10011;//新建区域，新建章节点击关闭

    public static final int KEY_WORKINFO_VALUE = 10012;//作品信息，变量编辑

    public static final int KEY_INDEPENT_EVENT_CHAPTER = 10013;//独立事件选择

    public static final int KEY_INDEPENT_NUMBEr_CHAPTER = 10014;//独立事件选择数值改变-单独传

    public static final int KEY_INTENT_EMOJI = 10015;//气泡编辑中差表情跳转（需要传参）

    public static final int KEY_SET_FIRST = 10016;//首次设置禀赋



    public static final int KEY_INSERT_VALUE = 10017;//变量插入值

    public static final int KEY_CREATEPROJECT_DESC = 10018;//项目描述填写回调

    public static final int KEY_DESC_BACK = 10019;//项目描述替换文字填写回调 /新增区域选取对应文字内容的回调

    public static final int KEY_ROLE_TO_TYPE = 10020;//角色之间跳转

    public static final int KEY_INSERT_TERM = 10021;//特效*角色*表情插入/替换回调

    public static final int KEY_INSERT_STRING = 10022;//文案*插入文字回调

    public static final int KEY_BACK_ROLEMANAGER_CREATEAREA = 20003;//从角色配置向角色管理返回

    public static final int KEY_CREATE_SHAKE_SET = 10025;//新增区域*表现*震动设置

    public static final int KEY_CREATE_DYNAMIC_BG = 10026;//新增区域*动态背景编辑回调

    public static final int KEY_CREATE_BUBBLE_MATERIAL = 10030;//新增区域*气泡框素材选择回调

    public static final int KEY_CREATE_SET_ROLE_STORY = 10040;//创建区域- 开场/结局 角色剧情选取

    public static final int KEY_SET_ROLE_STORY_BACK = 10041;//开场/结局配置页面返回到对应页面的key


    /**
     * Written to worksInfo.bin, replaced by recCommonVar, and read by produceConfig for the works
     * play variables.
     */
    public static WorksInfoBean sWorksInfoBean = new WorksInfoBean();

    /**
     * Its fileList is what both getImageHeadUrl overloads index with a role image id to find the
     * entry holding image_url.
     */
    public static FileMapBean sFileMapBean = new FileMapBean("");

    public static RoleListBean sRoleListBean = new RoleListBean();

    public static ChapterListInfo sChapterListInfo = new ChapterListInfo("");

    public static ValuesBean sValuesBean = new ValuesBean();

    public static List<WorksUIStyleBean> sWorksUIStyleBeans = new ArrayList<>();

    public static List<ChartperExpressionBean> sChartperExpressionBeans = new ArrayList<>();

    public static CreateAreaEventConfig createAreaEventConfig = new CreateAreaEventConfig();

    public static List<WorksPlayBean> sWorksPlayBeans = new ArrayList<>();

    /**
     * 变量悬浮列表缓存
     */
    public static List<VarSuspensionBean> suspensionBeanList = new ArrayList<>();


    public static String LAST_EDIT_CHAPTER_ID = "";//最后编辑的章节id


    /**
     * The Bundle is not written to; the state goes to five private files instead, and recCommonVar
     * only uses a non-null Bundle as its signal to read them back. Each write stands alone, so one
     * failed file does not stop the others.
     */
    public static void onSaveQcMakerDataState(Bundle outState) {

        //fileMap.bin
        FileMapRwBean fileMapRwBean = new FileMapRwBean("");
        fileMapRwBean.setData(sFileMapBean);
        writeFileData("fileMap.bin", new Gson().toJson(fileMapRwBean));
        //chapterList.bin
        ChapterListRWBean chapterListRWBean = new ChapterListRWBean("");
        chapterListRWBean.setData(sChapterListInfo);
        writeFileData("chapterList.bin", new Gson().toJson(chapterListRWBean));
        //roleList.bin
        RolesInfoRWBean rolesInfoRWBean = new RolesInfoRWBean("");
        rolesInfoRWBean.setData(sRoleListBean);
        writeFileData("roleList.bin", new Gson().toJson(rolesInfoRWBean));
        //values.bin
        ValuesRwBean valuesRwBean = new ValuesRwBean("");
        valuesRwBean.setData(sValuesBean);
        writeFileData("values.bin", new Gson().toJson(valuesRwBean));
        //worksInfo.bin
        WorksInfoRWBean worksInfoRWBean = new WorksInfoRWBean("");
        worksInfoRWBean.setData(sWorksInfoBean);
        // Only these five beans are saved; sWorksUIStyleBeans, sChartperExpressionBeans,
        // sWorksPlayBeans, createAreaEventConfig and suspensionBeanList are not written here and
        // keep only their in-memory values.
        writeFileData("worksInfo.bin", new Gson().toJson(worksInfoRWBean));
    }


    /**
     * Does nothing for a null Bundle. For each file, a missing or unreadable file comes back from
     * readFileData as an empty string, which leaves the current static bean in place rather than
     * nulling it.
     */
    public static void recCommonVar(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            //fileMap.bin
            String fileMapDate = readFileData("fileMap.bin");
            if (!TextUtils.isEmpty(fileMapDate)) {
                // The registered serializer turns a whole-valued Double into an integer JSON
                // primitive, so 3.0 would be written as 3 while 2.5 stays 2.5.
                sFileMapBean = (FileMapBean) new GsonBuilder().registerTypeAdapter(Double.class,
                        new JsonSerializer<Double>() {
                            @Override
                            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                                // The long is widened back to double for the comparison, so this
                                // holds only when the value has no fractional part and fits a
                                // long.
                                if (src == src.longValue())
                                    return new JsonPrimitive(src.longValue());
                                if (src == src.intValue())
                                    return new JsonPrimitive(src.intValue());
                                return new JsonPrimitive(src);
                            }
                        }).create().fromJson(fileMapDate, FileMapRwBean.class).getUiBean();
            }
            //chapterList.bin
            String chapterListDate = readFileData("chapterList.bin");
            if (!TextUtils.isEmpty(chapterListDate)) {
                // getUiBean returns the wrapped data through a cast, so each RW wrapper class must
                // match the file it reads, as it does in onSaveQcMakerDataState.
                sChapterListInfo = (ChapterListInfo) new Gson().fromJson(chapterListDate, ChapterListRWBean.class).getUiBean();
            }

            //roleList.bin
            String roleListDate = readFileData("roleList.bin");
            if (!TextUtils.isEmpty(roleListDate)) {
                sRoleListBean = (RoleListBean) new Gson().fromJson(roleListDate, RolesInfoRWBean.class).getUiBean();
            }
            //values.bin
            String valuesDate = readFileData("values.bin");
            if (!TextUtils.isEmpty(valuesDate)) {
                sValuesBean = (ValuesBean) new Gson().fromJson(valuesDate, ValuesRwBean.class).getUiBean();
            }
            //worksInfo.bin
            String worksInfoDate = readFileData("worksInfo.bin");
            if (!TextUtils.isEmpty(worksInfoDate)) {
                sWorksInfoBean = (WorksInfoBean) new Gson().fromJson(worksInfoDate, WorksInfoRWBean.class).getUiBean();
            }
        }

    }


    /**
     * 根据传入的工程文件名，输出工程至目标文件中
     */
    public static void writeFileData(String filePath, String content) {
        try {
            // MODE_PRIVATE replaces any earlier content of the file rather than appending to it.
            FileOutputStream fileOutputStream = BaseApplication.getInstance().openFileOutput(filePath, Context.MODE_PRIVATE);
            // Uses the platform default charset, which on Android is UTF-8 and so matches the
            // decoding in readFileData.
            byte[] bytes = content.getBytes();
            fileOutputStream.write(bytes);
            fileOutputStream.close();


        } catch (Exception e) {
            // Failures are only printed; callers get no signal that the file was not written.
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 读取目标工程文件内容
     */
    public static String readFileData(String filePath) {

        String res = "";
        try {
            FileInputStream fileInputStream = BaseApplication.getInstance().openFileInput(filePath);
            // The buffer is sized from available() and filled with a single read call.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            res = new String(bytes, "UTF-8");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);


        }
        // Returns an empty string when the file is absent or any read step throws, which callers
        // treat as having no saved data.
        return res;

    }


    /**
     * 删除目标文件
     */
    public static void deleteFile(String filePath) {


        try {
            // The boolean result of Context.deleteFile is ignored, so a file that did not exist
            // passes silently.
            BaseApplication.getInstance().deleteFile(filePath);


        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    //获取气泡头像地址
    public static String getImageHeadUrl(String baseUrl, int imageBeanId, List<RoleImageBean> imageStyleListBeans) {
        // Treats imageBeanId as a list position, not an id: with three images, 2 selects the third
        // and 3 returns an empty string.
        String imageHeadUrl = "";
        if (TextUtils.isEmpty(baseUrl)) {
            return imageHeadUrl;
        }
        if (imageStyleListBeans == null) {
            return imageHeadUrl;
        }
        if (imageBeanId < 0 || imageBeanId >= imageStyleListBeans.size()) {
            return imageHeadUrl;
        }
        try {
            RoleImageBean roleImageBean = imageStyleListBeans.get(imageBeanId);
            String mediaTag = QcMakerConstant.sFileMapBean.fileList.get(roleImageBean.roleImageId).toString();
            // The file map entry is parsed as a JSON object; optString gives an empty string when
            // image_url is absent, so the result would then be baseUrl alone.
            mediaTag = new JSONObject(mediaTag).optString("image_url");
            // No separator is added, so a base of "host/" and a tag of "img/a.png" give
            // "host/img/a.png".
            imageHeadUrl = baseUrl + mediaTag;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return imageHeadUrl;
    }

    //获取气泡头像地址
    public static String getImageHeadUrl(String baseUrl, BubbleBean bubbleBean) {
        String imageHeadUrl = "";
        if (TextUtils.isEmpty(baseUrl)) {
            return imageHeadUrl;
        }
        if (bubbleBean.bubbleMsg == null) {
            return imageHeadUrl;
        }
        if (bubbleBean.bubbleMsg.role == null) {
            return imageHeadUrl;
        }
        if (bubbleBean.bubbleMsg.role.imageStyleListBeans == null) {
            return imageHeadUrl;
        }
        if (TextUtils.isEmpty(bubbleBean.bubbleMsg.imageBeanId)) {
            return imageHeadUrl;
        }
        try {
            RoleImageBean defaultImageBean = null;
            // Stops at the first image whose id matches; until then it remembers the last default
            // image seen. With images A (default), B and C, asking for C gives C and asking for an
            // unknown id gives A.
            for (int i = 0; i < bubbleBean.bubbleMsg.role.imageStyleListBeans.size(); i++) {
                RoleImageBean temp = bubbleBean.bubbleMsg.role.imageStyleListBeans.get(i);
                if (TextUtils.equals(temp.imageBeanId, bubbleBean.bubbleMsg.imageBeanId)) {
                    defaultImageBean = temp;
                    break;
                }

                if (temp.isDefault()) {
                    defaultImageBean = temp;
                }
            }
            // Writes the chosen id back into the bubble, so a bubble pointing at a vanished image
            // is moved to the default. If nothing matches and no image is default, this line
            // throws, the catch prints it, and an empty string is returned.
            bubbleBean.bubbleMsg.imageBeanId = defaultImageBean.imageBeanId;
            String mediaTag = QcMakerConstant.sFileMapBean.fileList.get(defaultImageBean.roleImageId).toString();
            mediaTag = new JSONObject(mediaTag).optString("image_url");
            imageHeadUrl = baseUrl + mediaTag;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return imageHeadUrl;
    }


    /**
     * 根据请求值，返回最新内容的目标文件内容
     */
    public static String getProjectData(String outPutFileName) {

        String res = "";

        // Compares the requested name with four file names from QcBaseFilePath; a name matching
        // none of them returns an empty string.
        if (TextUtils.equals(outPutFileName, QcBaseFilePath.NewInstance().QINGCHENG_CHAPTER_LIST_INFO_FILE)) {
            //章节列表文件信息
            ChapterListRWBean rwBean = new ChapterListRWBean("");
            rwBean.setData(sChapterListInfo);
            res = new Gson().toJson(rwBean);
        } else if (TextUtils.equals(outPutFileName, QcBaseFilePath.NewInstance().QINGCHENG_FILE_MAP)) {

            FileMapRwBean fileMapRwBean = new FileMapRwBean("");
            fileMapRwBean.setData(sFileMapBean);
            res = new Gson().toJson(fileMapRwBean);
        } else if (TextUtils.equals(outPutFileName, QcBaseFilePath.NewInstance().QINGCHENG_ROLES_INFO_FILE)) {

            RolesInfoRWBean rwBean = new RolesInfoRWBean("");
            rwBean.setData(sRoleListBean);
            res = new Gson().toJson(rwBean);
        } else if (TextUtils.equals(outPutFileName, QcBaseFilePath.NewInstance().QINGCHENG_VALUE_FILE)) {
            ValuesRwBean valuesRwBean = new ValuesRwBean("");

            valuesRwBean.setData(sValuesBean);
            res = new Gson().toJson(valuesRwBean);
        }
        return res;
    }


    /**
     * 变量整合处理
     */
    public static void produceConfig() {
        suspensionBeanList.clear();

        if (sWorksInfoBean != null && sWorksInfoBean.worksTemplateInfoBean != null && sWorksInfoBean.worksTemplateInfoBean.worksPlay != null) {
            if (sWorksInfoBean.worksTemplateInfoBean.worksPlay.values != null) {
                String str1 = sWorksInfoBean.worksTemplateInfoBean.worksPlay.values;

                // Only sid 3 reads values as a JSON list; any other sid leaves the list empty.
                if (sWorksInfoBean.worksTemplateInfoBean.worksPlay.sid == 3) {

                    suspensionBeanList = new Gson().fromJson(str1, new TypeToken<List<VarSuspensionBean>>() {
                    }.getType());
                    // Gson returns null for an empty or blank string, so this keeps the field
                    // non-null; malformed JSON throws and reaches the caller.
                    if (suspensionBeanList == null) {
                        suspensionBeanList = new ArrayList<>();
                    }

                }
            }
        }
    }

}
