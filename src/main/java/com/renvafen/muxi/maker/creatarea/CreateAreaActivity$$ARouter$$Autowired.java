/*
 * Reads the editing activity's launch extras into its fields when ARouter injects it, so the
 * activity knows its project, its chapter and the mode it was opened in.
 */
package com.renvafen.muxi.maker.creatarea;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;

public class CreateAreaActivity$$ARouter$$Autowired implements ISyringe{
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CreateAreaActivity substitute = (CreateAreaActivity)target;
        // Boolean flags keep the field's current value when their extra is absent. The chapter,
        // project id and chapter id become null if their extras are missing.
        substitute.fromManager = substitute.getIntent().getBooleanExtra("isFromManager", substitute.fromManager);
        substitute.isMoneyPlay = substitute.getIntent().getBooleanExtra("is_money_play", substitute.isMoneyPlay);
        substitute.fromProjectList = substitute.getIntent().getBooleanExtra("isFromProjectList", substitute.fromProjectList);
        substitute.chapterInfo = (ChapterInfoBean)substitute.getIntent().getSerializableExtra("chapter_info");
        substitute.projectId = substitute.getIntent().getStringExtra("project_id");
        substitute.chapterId = substitute.getIntent().getStringExtra("chapter_id");
    }
}
