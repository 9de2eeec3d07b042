package com.renvafen.muxi.maker.materiallibrary

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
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
 * 素材库：按打开类型(OPEN_TYPE)列出素材，选中的素材以json(selectJson)返回
 */
class MaterialLibraryActivity : BaseMakeActivity<BasePresenter<BaseView<*>, Model>, ViewDataBinding>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.qc_maker_material_library_activity)
    findViewById<android.view.View>(R.id.material_back_rl).setOnClickListener { finish() }
    val params = hashMapOf("token" to user.token, "type" to (intent.getStringExtra("OPEN_TYPE") ?: ""),
      "express_sid" to (intent.getStringExtra("expressSid") ?: ""))
    Thread {
      val result = try {
        HttpHelper.getResult(webConfig.newApiMaterialUrl + "/v1/material/list", params)
      } catch (e: Exception) {
        null
      }
      runOnUiThread {
        if (result != null && result.isOk()) {
          showMaterials(Gson().toJsonTree(result.getData()).asJsonArray)
        } else {
          showMessage(getString(R.string.qc_maker_material_load_fail))
        }
      }
    }.start()
  }

  private fun showMaterials(materials: JsonArray) {
    val listLl = findViewById<LinearLayout>(R.id.material_list_ll)
    for (material in materials) {
      val item = TextView(this)
      item.text = (material as JsonObject).get("name")?.asString
      item.setOnClickListener {
        val data = Intent()
        data.putExtra("selectJson", material.toString())
        setResult(RESULT_OK, data)
        finish()
      }
      listLl.addView(item)
    }
  }
}
