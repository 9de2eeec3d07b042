/*
 * Screen that edits a work's description. The text from the workDesc extra is prefilled, saving
 * returns the trimmed text under the same key with result code 10019, and back closes without a
 * result.
 */
package com.renvafen.muxi.maker.createproject

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.widget.EditText
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.mvp.view.BaseView
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity

/**
 * 作品描述编辑页：返回填写的描述（结果码10019）
 */
class ProjectDescActivity : BaseMakeActivity<BasePresenter<BaseView<*>, Model>, ViewDataBinding>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.qc_maker_project_desc_activity)
    val descEt = findViewById<EditText>(R.id.project_desc_et)
    descEt.setText(intent.getStringExtra("workDesc"))
    findViewById<android.view.View>(R.id.project_desc_back_rl).setOnClickListener { finish() }
    findViewById<android.view.View>(R.id.project_desc_save_tv).setOnClickListener {
      val data = Intent()
      // Trimmed, so a description of only spaces comes back as an empty string.
      data.putExtra("workDesc", descEt.text.toString().trim())
      setResult(10019, data)
      finish()
    }
  }
}
