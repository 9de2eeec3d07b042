/*
 * Fetches materials from the material list endpoint and lists them as a column of text rows,
 * returning the tapped one to the caller through the result Intent. onCreate builds the request
 * from the intent extras and the user token and runs it on a plain background thread. It hands the
 * JSON array back on the UI thread to showMaterials, which adds one row per material through
 * addItem. Each row carries a lambda that fills the result Intent and picks the result code.
 * isCover decides both the requested type and what a row returns.
 */
package com.renvafen.muxi.maker.materiallibrary

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.mvp.view.BaseView
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity

/**
 * 素材库：按打开类型(OPEN_TYPE)列出素材，选中的素材以json(selectJson)返回；
 * 有正在使用的素材(USED_PARAM)时可移除它(selectJson为undefined，isRemove)。
 * 做封面的路由带着当前封面(Cover)进入：列出封面，选中的封面地址以CoverUrl返回
 */
@Route(path = "/qc_maker/qingcheng/maker/cover")
class MaterialLibraryActivity : BaseMakeActivity<BasePresenter<BaseView<*>, Model>, ViewDataBinding>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.qc_maker_material_library_activity)
    findViewById<android.view.View>(R.id.material_back_rl).setOnClickListener { finish() }
    // When the Cover extra is present the type is forced to cover and OPEN_TYPE is ignored; a
    // missing extra becomes an empty string rather than null.
    val type = if (isCover) "cover" else intent.getStringExtra("OPEN_TYPE") ?: ""
    val params = hashMapOf("token" to user.token, "type" to type,
      "express_sid" to (intent.getStringExtra("expressSid") ?: ""), "project_id" to (intent.getStringExtra("projectId") ?: ""))
    Thread {
      // Any exception from the request becomes null, so a network failure and a non-OK result take
      // the same path below.
      val result = try {
        HttpHelper.getResult(webConfig.newApiMaterialUrl + "/v1/material/list", params)
      } catch (e: Exception) {
        null
      }
      runOnUiThread {
        // On failure only the load-failure message shows and showMaterials is not called, so not
        // even the remove row is added; only the back button works.
        if (result != null && result.isOk()) {
          showMaterials(Gson().toJsonTree(result.getData()).asJsonArray)
        } else {
          showMessage(getString(R.string.qc_maker_material_load_fail))
        }
      }
    }.start()
  }

  /**
   * Lazy, so the intent is read on first use in onCreate rather than while the activity is being
   * constructed, when it has no intent yet.
   */
  private val isCover by lazy { intent.hasExtra("Cover") }

  private fun showMaterials(materials: JsonArray) {
    // The remove row appears only outside cover mode and only when USED_PARAM is non-empty, and it
    // is added above the material rows.
    if (!isCover && !intent.getStringExtra("USED_PARAM").isNullOrEmpty()) {
      addItem(getString(R.string.qc_maker_material_remove)) {
        it.putExtra("selectJson", "undefined")
        it.putExtra("isRemove", true)
        RESULT_OK
      }
    }
    for (material in materials) {
      // Each array element must be a JSON object or the cast throws; a material without a name
      // gets a row with null text.
      addItem((material as JsonObject).get("name")?.asString) {
        if (isCover) {
          it.putExtra("CoverUrl", material.get("image_url")?.asString)
          // Cover picks return result code 516 instead of RESULT_OK; a material without image_url
          // returns a null CoverUrl.
          516
        } else {
          it.putExtra("selectJson", material.toString())
          RESULT_OK
        }
      }
    }
  }

  private fun addItem(name: String?, result: (Intent) -> Int) {
    val item = TextView(this)
    item.text = name
    item.setOnClickListener {
      val data = Intent()
      // The lambda fills data before setResult reads it, so the extras it puts are the ones the
      // caller receives.
      setResult(result(data), data)
      finish()
    }
    findViewById<LinearLayout>(R.id.material_list_ll).addView(item)
  }
}
