/*
 * Fills the preview activity's fields from its launch intent when ARouter injects it: four string
 * extras and one serialized CmdListBean, each read under a fixed key.
 */
package com.renvafen.muxi.maker.preview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.CmdListBean;

public class QcMakerCreatePreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if ARouter passes any other target.
    QcMakerCreatePreviewActivity substitute = (QcMakerCreatePreviewActivity)target;
    // A missing extra leaves the field null, so the activity must handle absent values.
    substitute.chapterId = substitute.getIntent().getStringExtra("CHAPTER_ID");
    substitute.projectId = substitute.getIntent().getStringExtra("project_id");
    substitute.sId = substitute.getIntent().getStringExtra("s_id");
    substitute.selectIndex = substitute.getIntent().getStringExtra("select_index");
    substitute.cmdList = (CmdListBean) substitute.getIntent().getSerializableExtra("cmd_list") ;
  }
}
