/*
 * Copies extras from a DetailActivity's launch Intent into its fields: inject casts the target and
 * reads two string extras and one int extra.
 */
package com.renvafen.muxi.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DetailActivity$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        DetailActivity substitute = (DetailActivity)target;

        // getStringExtra returns null when the key is absent, so this field is overwritten even if
        // no extra was sent.
        substitute.workIndex = substitute.getIntent().getStringExtra("windex");

        substitute.workVersion = substitute.getIntent().getStringExtra("w_ver");

        // The field's current value is the fallback, so an absent "open_detail" extra leaves
        // openDetailMode unchanged.
        substitute.openDetailMode = substitute.getIntent().getIntExtra("open_detail", substitute.openDetailMode);
    }
}
