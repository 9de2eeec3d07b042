package com.renvafen.muxi.maker.rolemanager.rolelibrary

import android.databinding.ViewDataBinding
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvafen.muxi.commonbase.bean.muccytool.constant.AppUrls
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean
import com.renvafen.muxi.commonbase.customview.MessageDialog
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.presenter.BaseMakePresenter
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleImageAdapter
import com.renvafen.muxi.maker.rolemanager.rolelibrary.adapter2.RoleListAdapter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RolePresenter
import com.renvafen.muxi.maker.rolemanager.rolemanager.mvp.RoleManagerView
import org.json.JSONObject
import java.io.Serializable

@Route(path = "/qc_maker/qingcheng/maker/rolem/rolelibrary")
class RoleLibraryActivity : BaseMakeActivity<BasePresenter<RoleManagerView, Model>, ViewDataBinding>(), RoleManagerView {


    /*
     * 所需要的参数与角色管理一致
     * */
    // 作品的ID
    @JvmField
    @Autowired(name = "project_id")
    var projectId: String? = ""
    // 是否是从角色管理进入
    @JvmField
    @Autowired(name = "FROM_ROLE_MANAGER")
    var fromRoleManager: Boolean = true
    // 是否是从管理作品进入
    @JvmField
    @Autowired(name = "FROM_WORK_MANAGER")
    var fromWorkManager: Boolean = false
    // 是否是添加角色
    @JvmField
    @Autowired(name = "IS_ADD")
    var isAdd: Boolean = false
    // 登场角色信息
    @JvmField
    @Autowired(name = "APPEAR_ROLE")
    var appearRole: Serializable? = null
    // 当前角色
    private var currentRole: RoleBean? = null
    // 当前角色图片
    private var currentImage: RoleImageBean? = null

    private var adapter: RoleListAdapter? = null
    private var imageAdapter: RoleImageAdapter? = null

    private var presenter: RolePresenter? = null

    private var confirmDialog: MessageDialog? = null

    /**
     * 形象操作按钮：1 设为默认/编辑/删除，2 仅编辑，3 编辑/删除
     */
    fun updateImageButtons(type: Int) {
        if (type == 1) {
            findViewById<TextView>(R.id.role_image_setDefault_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_edit__tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_delete_tv).visibility = View.VISIBLE
        } else if (type == 2) {
            findViewById<TextView>(R.id.role_image_setDefault_tv).visibility = View.GONE
            findViewById<TextView>(R.id.role_image_edit__tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_delete_tv).visibility = View.GONE
        } else if (type == 3) {
            findViewById<TextView>(R.id.role_image_setDefault_tv).visibility = View.GONE
            findViewById<TextView>(R.id.role_image_edit__tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_delete_tv).visibility = View.VISIBLE
        }
    }

    fun setCurrentRoleImage(roleImageBean: RoleImageBean) {
        this.currentImage = roleImageBean
    }

    /**
     * 重置角色形象状态
     */
    private fun resetRoleState() {
        if (currentRole?.imageStyleListBeans != null) {
            for (i in currentRole?.imageStyleListBeans?.indices!!) {
                if (i == imageAdapter?.getSelectedIndex()) {
                    currentRole?.imageStyleListBeans!![i].roleImageType = 0
                } else {
                    currentRole?.imageStyleListBeans!![i].roleImageType = 1
                }
            }
        }
        findViewById<ImageView>(R.id.role_image_default_iv).visibility = View.VISIBLE
        updateImageButtons(2)
        ToastUtils.show(this, "已设为默认形象")
        for (i in QcMakerConstant.sRoleListBean.roleBeans.indices) {
            val roleid = QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid
            if (roleid == currentRole?.roleid) {
                QcMakerConstant.sRoleListBean.roleBeans.set(i, currentRole)
            }
        }
        buildRoleListItems()
        adapter?.notifyDataSetChanged()
    }


    /**
     * 切换形象img与昵称tv/et
     */
    private fun applyRoleImage(bean: RoleImageBean) {
        //昵称
        if (TextUtils.isEmpty(bean.roleImageName)) {
            findViewById<TextView>(R.id.role_image_name_tv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.role_image_name_tv).text = "形象昵称"
            findViewById<RelativeLayout>(R.id.role_image_name_edit_rl).visibility = View.GONE
            findViewById<EditText>(R.id.role_image_name_et).text.clear()
        } else {
            findViewById<TextView>(R.id.role_image_name_tv).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.role_image_name_edit_rl).visibility = View.VISIBLE
            findViewById<EditText>(R.id.role_image_name_et).text = Editable.Factory.getInstance().newEditable(bean.roleImageName)
            findViewById<ImageView>(R.id.role_image_name_clear_iv).visibility = View.GONE
        }
        //图片
        if (!bean.roleImageId.isNullOrEmpty()) {
            //作品形象
            try {
                val json = JSONObject(QcMakerConstant.sFileMapBean.fileList.get(bean.roleImageId).toString())
                val fileJson = json.getJSONObject("attachment")
                val path = fileJson.optString("image_thumbnail_c")
                ImageLoader.getInstance().displayImage(this, 1, AppUrls.makerResourceHost + path, findViewById<ImageView>(R.id.role_image_iv))
            } catch (e : Exception){
                LogUtils.d("BaseActivity","数据解析异常:${e.message}")
                e.printStackTrace()
            }

        } else {
            findViewById<ImageView>(R.id.role_image_iv).setImageResource(R.mipmap.role_image_default_save)
        }
        //isDefalut?
        if (bean.isDefault()) {
            findViewById<ImageView>(R.id.role_image_default_iv).visibility = View.VISIBLE
            updateImageButtons(2)
        } else {
            findViewById<ImageView>(R.id.role_image_default_iv).visibility = View.GONE
            if (!bean.roleImageId.isNullOrEmpty()) {
                //设为默认/编辑/删除
                updateImageButtons(1)
            } else {
                //编辑/删除
                updateImageButtons(3)
            }
        }
    }

    /**
     * 更新出镜次数与出镜统计
     */
    fun updateWordSumText() {
        //聊天数据
        val chapterInfoBeanList = QcMakerConstant.sChapterListInfo.chapterInfoBeans
        var census = 0 //出镜次数
        var wordSum = 0//角色台词单词总数
        for (i in chapterInfoBeanList.indices) {
            //找到所有章节中的当前角色出镜数据
            val roleTalkList = QcMakerConstant.sChapterListInfo.chapterInfoBeans[i].roleTalkList
            if (roleTalkList != null) {
                val talkInfo = roleTalkList[currentRole?.roleid]
                if (talkInfo != null) {
                    wordSum += talkInfo.word_num//言语数
                    census += talkInfo.cmd_sequence_num//台词句数
                }
            }
        }
        if (census > 0) {
            findViewById<TextView>(R.id.role_words_sum_tv).text = "Ta共说了" + census + "句话" + "，共" + wordSum + "个字"
        } else {
            findViewById<TextView>(R.id.role_words_sum_tv).text = ""
        }
    }

    override fun showDialog() {
        TODO("not implemented")
    }

    override fun dismissDialog() {
        TODO("not implemented")
    }

    override fun errorMsg(msg: String?) {
        TODO("not implemented")
    }

    override fun createPresenter(): BaseMakePresenter<out BaseMvpView<*, *>, *, *, *> {
        if (presenter == null) {
            presenter = RolePresenter()
            presenter?.attachView(this)
        }
        return presenter as RolePresenter
    }
}
