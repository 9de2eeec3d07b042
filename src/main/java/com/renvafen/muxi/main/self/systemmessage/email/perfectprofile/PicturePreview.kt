/*
 * Shows a list of picture paths from the starting intent in a pager, with a current/total counter
 * in the title. In edit mode, a delete button with a confirm callback removes the current picture.
 * The counter refreshes after each page change and each deletion. If anything was deleted,
 * finishing returns the list to the caller.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cysion.listener.PageChangeListener
import com.renvafen.muxi.commonbase.activity.BaseActivity
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.mvp.view.BaseView
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter.PicturePreviewAdapter
import com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.dialog.PreviewEditorDialog
import java.io.Serializable

class PicturePreview : BaseActivity<BasePresenter<BaseView<ViewDataBinding>, Model>, ViewDataBinding>() {
    private var editor: Boolean = false
    var currentIndex: Int = 0  //当前页面索引
    var changed = false  //是否发生过变化
    private var pictures: MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        setStatusBarColor(-1)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pictture_preview_layout)
        val i = intent
        // The extra must hold a serializable list of strings, or this unchecked cast throws.
        pictures = i.getSerializableExtra("pictures") as MutableList<String>
        editor = i.getBooleanExtra("isEditor", false)
        val delView = findViewById<ImageView>(R.id.delete)
        //是否是编辑的大图浏览,提供删除
        delView.visibility = if (editor) View.VISIBLE else View.GONE
        // The pager starts at item 0, so this shows 1/N, or 0/0 for an empty list.
        onRefreshRequested()
        findViewById<ImageView>(R.id.back_iv).setOnClickListener { finish() }
        val adapter1 = PicturePreviewAdapter(pictures, this@PicturePreview)
        val vp = findViewById<ViewPager>(R.id.preview_viewpager)
        vp.adapter = adapter1
        val ViewPager = findViewById<ViewPager>(R.id.preview_viewpager)
        val pager = PageChangeListener()
        pager.onSelected {
            // Reads the position from the pager itself, so delete targets the page last selected.
            currentIndex = findViewById<ViewPager>(R.id.preview_viewpager).currentItem
            onRefreshRequested()
        }
        ViewPager.addOnPageChangeListener(pager)
        val del = findViewById<ImageView>(R.id.delete)
        del.setOnClickListener {
            PreviewEditorDialog(this@PicturePreview, R.style.Theme_dialog).setCallBack(object : PreviewEditorDialog.PreviewCallBack {
                override fun onConfirm() {
                    // Removes the picture at the last selected index, then notifies the pager and
                    // refreshes the counter.
                    adapter1.pictures.removeAt(currentIndex)
                    adapter1.notifyDataSetChanged()
                    onRefreshRequested()
                    changed = true
                    // Closing when no pictures remain still sends the result, because changed is
                    // already set.
                    if (adapter1.pictures.isEmpty()) finish()
                }
            })
        }
    }

    @SuppressLint("SetTextI18n")
    fun onRefreshRequested() {
        // For example, on the third of five pages currentItem is 2, so the title reads 3/5.
        findViewById<TextView>(R.id.title_name).setText("${if (pictures.isEmpty()) 0 else (findViewById<ViewPager>(R.id.preview_viewpager).currentItem + 1)}/${pictures.size}")
    }

    override fun showMessage(msg: String) {

    }

    override fun showMessage2(msg: String?) {

    }

    /**
     * RESULT_OK with the list is set only after a deletion; otherwise the caller gets the default
     * result.
     */
    override fun finish() {
        if (changed) {
            val i = Intent()
            i.putExtra("pictures", pictures as Serializable)
            setResult(Activity.RESULT_OK, i)
        }
        super.finish()
    }
}
