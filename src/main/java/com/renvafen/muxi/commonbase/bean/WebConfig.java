package com.renvafen.muxi.commonbase.bean;

import android.content.Context;

import com.renvafen.muxi.commonbase.R;

import java.util.HashMap;

/**
 * 接口、网页与资源地址。服务器根地址取自设置 R.string.muxi_server，
 * EnvConfigLoader 按环境文件改写 xxxUrl。
 */
public class WebConfig {
    /**
     * Read only while the constructor runs; changing it afterwards affects no Url field already
     * built.
     */
    public String HTTP = "http://";
    public String HTTPS = "https://";

    // 各服务的主机
    public String community;
    /**
     * Each host holds the server string plus a path and no scheme; for example, apiUser is server
     * + /user.
     */
    public String apiUser;
    public String apiTool;
    public String apiMaterial;
    public String newApiMaterial;
    public String shareCommunity;
    public String engineDetail;
    public String h5WorksDetail;
    public String inTimepreView;
    public String mainFrist;
    public String moreTaskReward;
    public String workBackFile;
    public String cgRelease;
    public String cgLoginPage;
    public String totalWorks;
    public String accountSafe;

    // 服务地址
    public String communityUrl;
    /**
     * Each Url is HTTP or HTTPS plus the matching host; the scheme differs per service, as chosen
     * in the constructor.
     */
    public String apiUserUrl;
    public String aipToolUrl;
    public String apiMaterialUrl;
    public String newApiMaterialUrl;
    public String shareCommunityUrl;
    public String engineDetailUrl;
    public String h5WorksDetailUrl;
    public String inTimepreViewUrl;
    public String mainFristUrl;
    public String moreTaskRewardUrl;
    public String workBackFileUrl;
    public String cgReleaseUrl;
    public String cgLoginPageUrl;
    /**
     * Formed from totalWorks with HTTPS.
     */
    public String minePageTotalWorks;
    /** 账号安全网页 */
    public String accountSafeUrl;
    /** 素材图片前缀 */
    public String makerResourceHost;
    /** CMS 配置 json 的目录 */
    public String cmsJsonUrl;

    /** 角色的默认形象 */
    public String defaultRoleImage;
    public String defaultTestRoleImage;
    /**
     * Relative path appended to a service address; the test variant sits beside the regular one.
     */
    public String detailGetFile = "/v1/detail/get_file";
    public String detailGetFileTest = "/v1/detail/get_file_test";
    /** 作品的剧情线（结局、成就）与结局点赞 */
    public String storyLine = "/v1/detail/get_story_line";
    public String workEndPrise = "/v1/qingcheng/community/workend/praise_work_end";

    // 制作工具接口
    public String buildNewProject = "/v1/project/buildNewProject";
    public String newSaveStructureList = "/v3/structure/saveStructureList";
    public String getStructureList = "/v3/structure/getStructureList";
    public String deleteChapter = "/v1/structure/deleteChapter";
    public String getDeleteChapter = "/v1/structure/getDeleteChapter";
    public String restoreChapter = "/v1/structure/restoreChapter";
    public String recycleChapter = "/v1/structure/recycleChapter";
    public String getDrawBookSet = "/v1/project/getDrawBookSet";
    public String getWorkDefaultConfig = "/v1/material/getWorkDefaultConfig";
    /** 形象的表情 */
    public String getImageLooks = "/v1/material/getImageLooks";
    /** 动态背景的常用移动配置 */
    public String findBgConfigByUrl = "/v1/material/findBgConfigByUrl";
    /** 作品标签的配置 */
    public String getTag = "/v1/project/getTag";
    /** 作品简介的读取、修改，版本号，发布 */
    public String findOneProfiles = "/v1/project/findOneProfiles";
    public String newModifyProfiles = "/v1/project/modifyProfiles";
    public String findVersion = "/v1/project/findVersion";
    public String publish = "/v1/project/publish";
    /** 制作工具的配置 json 与工具协议页 */
    public String valuesConfig;
    public String defaultRoleType;
    /** 编辑区事件的预设配置 */
    public String createAreaEventConfig;
    public String toolProtocol;
    public String clientPreviewUrl;

    // 社区接口
    public String chargeSignature = "/v1/qc/paycrys/createOrder";
    public String countSharing = "/v1/qc/share/count";
    public String updateAndroid = "/v1/qc/update/android";
    public String bookWorksList = "/v1/qc/bookWorksList";
    public String bookCollectList = "/v1/qc/bookCollectList";
    public String bookCollectListByTid = "/v1/qc/bookCollectListByTid";
    public String bookWokrsCollect = "/v1/qc/bookWokrsCollect";
    public String bookWokrsCancelCollect = "/v1/qc/bookWokrsCancelCollect";
    public String bookCollectWholeTid = "/v1/qc/bookCollectWholeTid";
    public String userWorksList = "/v1/qc/userWorksList";
    public String getCollectionWorks = "/v1/qc/getCollectionWorks";
    public String modifyCreateCover = "/v1/qc/modifyCreateCover";
    public String createUpCover = "/v1/qc/createUpCover";
    public String deleteProject = "/v1/qc/deleteProject";
    public String restoreWork = "/v1/qc/restoreWork";
    public String minePage = "/v1/qc/minePage";
    public String updateCrysTask = "/v1/qc/updateCrysTask";
    public String receiveInvitationCodeReward = "/v1/qc/receiveInvitationCodeReward";
    public String modifyUserSetting = "/v1/qc/modifyUserSetting";
    public String findUserTaskList = "/v1/qc/findUserTaskList";
    public String watchADReward = "/v1/qc/watchADReward";
    public String personalInfo = "/v1/qc/personalInfo";
    public String modifyPersonalInfo = "/v1/qc/modifyPersonalInfo";
    public String addReply = "/v1/qc/addReply";
    public String messageOfComment = "/v1/qc/messageOfComment";
    public String userEmail = "/v1/qc/userEmail";
    public String editMessage = "/v1/qc/editMessage";

    // 用户接口
    public String loginCrys = "/v1/user/loginCrys";
    public String checkLoginCrys = "/v1/user/checkLoginCrys";
    /**
     * User.getUserInfo appends this to apiUserUrl.
     */
    public String userInfo = "/v1/user/userInfo";
    public String thirdLogin = "/v1/web/user/login/third/login";
    public String resetPassWordCode = "/v1/web/user/login/message/send/reset";
    public String bindPhoneCode = "/v1/web/user/login/message/send/bind";
    public String checkVerifyCode = "/v1/web/user/login/message/check";
    public String checkPhoneExist = "/v1/web/user/phone/exist";
    public String phoneBindVerif = "/v1/web/user/phone/bind/verify";
    public String retPassword = "/v1/web/user/password/reset";
    public String retPasswordByToken = "/v1/web/user/password/set";
    public String getBindInfo = "/v1/web/user/bind/info";
    // 社区接口：绑定手机或第三方账号
    public String accountBind = "/v1/qc/accountBind";

    /** 阅读奖励：接口地址与网页主机 */
    public String readerReward;
    public String readerRewardHost;

    /** 渠道名 -> 渠道类型 */
    public HashMap<String, Integer> channelHash = new HashMap<>();

    public WebConfig(Context context) {
        // Every host and address built below begins with this resource string.
        String server = context.getString(R.string.muxi_server);
        community = server + "/community";
        apiUser = server + "/user";
        apiTool = server + "/tool";
        apiMaterial = server + "/material";
        newApiMaterial = server + "/material2";
        // Ends with a slash, so share paths are appended without one.
        shareCommunity = server + "/share/";
        // 作品页：作品id、token、时间戳、版本、渠道类型
        engineDetail = server + "/engine/detail?gindex=%s&token=%s&t=%s&version=%s&channel=%s";
        h5WorksDetail = server + "/h5/works";
        inTimepreView = server + "/h5/preview";
        mainFrist = server + "/h5/main";
        moreTaskReward = server + "/h5/task";
        workBackFile = server + "/h5/backfile";
        cgRelease = server + "/h5/cg";
        cgLoginPage = server + "/h5/login";
        totalWorks = server + "/h5/total_works";
        accountSafe = server + "/h5/account";

        communityUrl = HTTP + community;
        apiUserUrl = HTTP + apiUser;
        aipToolUrl = HTTP + apiTool;
        apiMaterialUrl = HTTP + apiMaterial;
        newApiMaterialUrl = HTTP + newApiMaterial;
        shareCommunityUrl = HTTPS + shareCommunity;
        engineDetailUrl = HTTP + engineDetail;
        h5WorksDetailUrl = HTTPS + h5WorksDetail;
        inTimepreViewUrl = HTTPS + inTimepreView;
        mainFristUrl = HTTPS + mainFrist;
        moreTaskRewardUrl = HTTPS + moreTaskReward;
        workBackFileUrl = HTTPS + workBackFile;
        cgReleaseUrl = HTTPS + cgRelease;
        cgLoginPageUrl = HTTPS + cgLoginPage;
        minePageTotalWorks = HTTPS + totalWorks;
        accountSafeUrl = HTTP + accountSafe;
        // These use server directly rather than a host field.
        makerResourceHost = HTTP + server + "/res/";
        cmsJsonUrl = HTTP + server + "/cms/cms_json/";
        valuesConfig = cmsJsonUrl + "t_1/50.json";
        defaultRoleType = cmsJsonUrl + "t_1/51.json";
        createAreaEventConfig = cmsJsonUrl + "t_1/52.json";
        defaultRoleImage = cmsJsonUrl + "role/default.json";
        defaultTestRoleImage = cmsJsonUrl + "role/default_test.json";
        toolProtocol = HTTPS + server + "/h5/tool_protocol";
        clientPreviewUrl = HTTP + server + "/engine/clientpreview.html";
        // Built from communityUrl, so it must stay after that assignment; readerRewardHost below
        // has no scheme.
        readerReward = communityUrl + "/v1/qc/readerReward";
        readerRewardHost = server + "/h5/reader_reward";
        // 清单 TD_CHANNEL_ID 的渠道，渠道类型同 PayRequestBean 的默认值
        channelHash.put("muccy", 19);
    }
}
