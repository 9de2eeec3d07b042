/*
 * Drives the screen where a user sets up a new work and its first chapter. It resets the shared
 * maker state in QcMakerConstant, asks CreatePresenter for templates, and fills the form with
 * default UI style and play choices once showData arrives. Pickers, dialogs and child activities
 * write their results into worksInfo, coverPath, selectedExpression and the two flags. Submitting
 * creates the work when worksInfo has no projectId; showWorksInfo, the CreateView callback that
 * receives the created work, then uploads or registers the cover and creates the chapter.
 * onCoverUploaded continues the same chain after a local image upload, and onChapterCreated opens
 * the editing area and closes this screen.
 */
package com.renvafen.muxi.maker.createproject

import android.app.Activity
import android.content.Intent
import android.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension
import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sChapterListInfo
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sFileMapBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sRoleListBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sValuesBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sWorksInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sWorksPlayBeans
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant.sWorksUIStyleBeans
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChartperExpressionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DrawBookSetBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksCoverBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksTemplateListBean
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.log.LogUtils
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter as MvpPresenter
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker
import com.renvafen.muxi.commonbase.utils.imagepicker.CoverDialog
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.createtemplate.data.CreatePresenter
import com.renvafen.muxi.maker.createtemplate.data.CreateView
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter
import com.renvafen.muxi.maker.materiallibrary.MaterialLibraryActivity
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workplay.WorkPlayDialog
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.WorksExpressionDialog
import com.yalantis.ucrop.UCrop
import kotlinx.android.synthetic.main.qc_maker_create_project_activity.*
import java.io.File
import java.text.MessageFormat
import org.json.JSONObject

/**
 * 创建作品入口
 */
@Route(path = "/qc_maker/qingcheng/maker/createtemplate")
class CreateProjectActivity : BaseMakeActivity<MvpPresenter<CreateView, Model>, ViewDataBinding>(), CreateView {
  /**
   * Local path of a picked or cropped cover that still has to be uploaded. It is empty when no
   * upload is pending, after a successful upload, or after a cover URL from the cover page
   * replaced it.
   */
  private var coverPath = ""
  /**
   * Set in submitWork and reused by the later createChapter calls in showWorksInfo and
   * onCoverUploaded, so those calls depend on submitWork having run first.
   */
  private var chapterName = ""
  /**
   * Chosen in the expression dialog. submitWork refuses to continue while it is null.
   */
  private var selectedExpression: ChartperExpressionBean? = null
  /**
   * 1 when the dialog's role-on-stage option was on at confirm time, else 0. It is passed to
   * createChapter and stays 1 until the dialog is confirmed.
   */
  private var expressionFlag = 1
  /**
   * 1 when the dialog's background-move option was on at confirm time, else 0. It is passed to
   * createChapter alongside expressionFlag.
   */
  private var displayFlag = 1
  /**
   * The work being assembled. showWorksInfo replaces it with the bean returned for the created
   * work, and that bean's non-empty projectId switches submitWork to the chapter path.
   */
  private var worksInfo: WorksInfoBean = WorksInfoBean()
  /**
   * Created lazily by getPresenter. Every presenter call casts getPresenter() to CreatePresenter.
   */
  private var createPresenter: CreatePresenter? = null
  /**
   * Handed to WorksExpressionDialog when the dialog is built. It stays null until setDrawBookSet
   * is called.
   */
  private var drawBookSet: DrawBookSetBean? = null

  /**
   * Starts each visit from an empty shared state. The lists in QcMakerConstant are cleared and
   * sWorksInfoBean is replaced before the template request goes out.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.qc_maker_create_project_activity)
    sValuesBean.mSystemValueBeans.clear()
    sValuesBean.mCustomValueBeans.clear()
    sValuesBean.mCustomStringBeans.clear()
    sValuesBean.mTermValueBeans.clear()
    sFileMapBean.fileList.clear()
    sChapterListInfo.chapterInfoBeans.clear()
    sRoleListBean.roleBeans.clear()
    sRoleListBean.roleTypeBeans.clear()
    sWorksInfoBean = WorksInfoBean()
    // Runs after the clears so the rebuilt configuration starts from the emptied shared beans.
    QcMakerConstant.produceConfig()
    (getPresenter() as CreatePresenter).loadTemplate(user.token)
  }

  /**
   * Creates a single CreatePresenter and attaches this view on the first call. Later calls return
   * the same instance, so listeners and callbacks all talk to one presenter.
   */
  override fun getPresenter(): BasePresenter? {
    if (createPresenter == null) {
      createPresenter = CreatePresenter()
      createPresenter?.attachView(this)
    }
    return createPresenter
  }

  /**
   * Receives the template list, hides the loading overlay and seeds worksInfo with fresh template
   * and cover beans. The cast requires a WorksTemplateListBean.
   */
  override fun showData(bean: IMakeBean?) {
    if (muxi_common_loading_lav.isAnimating) {
      muxi_common_loading_lav.cancelAnimation()
    }
    muxi_common_loading_framelayout.visibility = View.GONE

    worksInfo.worksTemplateInfoBean = WorksTemplateInfoBean()
    worksInfo.worksCoverBean = WorksCoverBean()
    val worksTemplateListBean: WorksTemplateListBean = bean as WorksTemplateListBean
    // The first template play is only a fallback, and this step requires at least one entry. The
    // loop below replaces it whenever sWorksPlayBeans holds an entry with sid 2.
    worksInfo.worksTemplateInfoBean.worksPlay = worksTemplateListBean.worksPlayBeans[0]

    // The default UI style is the entry with sid 1. If several match, each iteration overwrites
    // the field and views, so the last match wins. If none match, the fresh WorksTemplateInfoBean
    // keeps its own value.
    sWorksUIStyleBeans
      .filter { it.sid == 1 }
      .forEach {
        worksInfo.worksTemplateInfoBean.worksUIStyle = it
        project_ui_name_tv.text = worksInfo.worksTemplateInfoBean.worksUIStyle.name
        ImageLoader.getInstance().displayImage(this, 1, webConfig.makerResourceHost + worksInfo.worksTemplateInfoBean.worksUIStyle.iconSelect, project_ui_icon_iv)
      }

    sWorksPlayBeans
      .filter { it.sid == 2 }
      .forEach {
        worksInfo.worksTemplateInfoBean.worksPlay = it
        project_play_name_tv.text = it.name
        ImageLoader.getInstance().displayImage(this, 1, webConfig.makerResourceHost + it.iconSelect, project_play_icon_iv)
      }

    //设置初始描述
    project_desc_tv.text = "请填写"
    project_desc_tv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8))

    // The form's listeners are bound only after template data has arrived.
    bindListeners()
  }

  private fun bindListeners() {
    // A touch on the outer layout pulls focus onto it and hides the keyboard. Returning false lets
    // the touch continue to the children.
    project_create_rl.setOnTouchListener { _, event ->
      project_create_rl.apply {
        isFocusable = true
        isFocusableInTouchMode = true
      }
      project_create_rl.requestFocus()
      KeyboardUtils.hideKeyboard(this, this.currentFocus)
      false
    }

    // Same idea for the scroll view: focus moves to it, and a focused EditText has its
    // focusability changed and the keyboard hidden. Returning false keeps scrolling working.
    project_create_sv.setOnTouchListener { p0, p1 ->
      project_create_sv.apply {
        isFocusable = true
        isFocusableInTouchMode = true
      }
      project_create_sv.requestFocus()
      val currentFocus = this.currentFocus
      if (currentFocus is EditText) {
        currentFocus.apply {
          isFocusable = false
          isFocusableInTouchMode = true
        }
        KeyboardUtils.hideKeyboard(this, currentFocus)
      }
      false
    }

    // The clear button shows only while the name field has focus and holds text.
    project_name_et.setOnFocusChangeListener { view, b ->
      if (b) {
        if (TextUtils.isEmpty(project_name_et.text.toString())) {
          project_name_clear_iv.visibility = View.GONE
        } else {
          project_name_clear_iv.visibility = View.VISIBLE
        }
      } else {
        project_name_clear_iv.visibility = View.GONE
      }
    }

    //过滤掉emoji表情
    project_name_et.filters = arrayOf<InputFilter>(EmojiInputFilter())
    // The watcher gets a limit of 30 and the toast text. Its EmptyStateListener toggles the clear
    // button as text appears or empties while focus stays on the field.
    project_name_et.addTextChangedListener(EditTextByteLimitWatcher(this, project_name_et, 30, "作品名称不能超过15个字",
      object : EditTextByteLimitWatcher.EmptyStateListener {
        override fun onEmptyStateChanged(empty: Boolean) {
          if (empty) {
            project_name_clear_iv.visibility = View.GONE
          } else {
            project_name_clear_iv.visibility = View.VISIBLE
          }
        }
      }))
    //过滤掉emoji表情
    project_name_et.filters = arrayOf<InputFilter>(EmojiInputFilter())
    // The chapter name gets the same limit with its own message and a no-op empty-state listener.
    project_chapter_name_et.addTextChangedListener(EditTextByteLimitWatcher(this, project_chapter_name_et, 30, "章节名称不能超过15个字",
      EditTextByteLimitWatcher.EmptyStateListener { }))

    project_name_clear_iv.setOnClickListener {
      project_name_et.text.clear()
    }

    project_cover_iv.setOnClickListener {
      openImagePicker()
    }

    project_ui_rl.setOnClickListener {
      openUiStyleLibrary()
    }
    //跳转至项目描述编辑页
    project_desc_rl.setOnClickListener {
      openDescEditorPage()
    }
    //打开表演形式选择器
    project_express_rl.setOnClickListener {
      showExpressionDialog()
    }
    project_agreement_ll.setOnClickListener {
      openStyleDetail()
    }

    project_back_rl.setOnClickListener {
      finish()
    }
    //生成作品
    project_save_tv.setOnClickListener {
      submitWork()
    }

    // Tapping the error view repeats the template request with the current token.
    muxi_common_loading_error_ll.setOnClickListener {
      (getPresenter() as CreatePresenter).loadTemplate(user.token)
    }
    project_play_rl.setOnClickListener {
      showPlayPicker()
    }
  }

  /**
   * Preselects the play whose sid matches the current one. For example, if the current sid is 7
   * and no entry has sid 7, index falls back to 0 and the first item is highlighted. Nothing opens
   * on an empty list. The dialog's callback writes the choice into worksInfo and the row's views.
   */
  private fun showPlayPicker() {
    sWorksPlayBeans?.let {
      if (it.isEmpty()) {
        return
      }
      val id: Int = worksInfo.worksTemplateInfoBean.worksPlay.sid
      var index = it.indexOfFirst { play -> play.sid == id }
      if (index == -1) {
        index = 0
      }
      WorkPlayDialog(this, 0, index, it, null).show { workPlaysBean ->
        worksInfo.worksTemplateInfoBean.worksPlay = workPlaysBean
        project_play_name_tv.text = workPlaysBean.name
        ImageLoader.getInstance().displayImage(this, 1, webConfig.makerResourceHost + workPlaysBean.iconSelect, project_play_icon_iv)
      }
    }
  }

  /**
   * Offers three cover sources. onActivityResult handles request 513 (a Boxing selection), 512
   * (starts a crop) and 514 (crop output), while the cover page returns under request 300.
   */
  private fun openImagePicker() {
    val dialog = CoverDialog(this)
    dialog.setListener(object : CoverDialog.CoverDialogListener {
      override fun onTakePhoto() {
        ImagePicker.getInstance().openCamera(this@CreateProjectActivity)
      }

      override fun onPickAlbum() {
        ImagePicker.getInstance().pickMultiImage(this@CreateProjectActivity, this@CreateProjectActivity)
      }

      override fun onTakeCover() {
        // Passes the current default cover so the cover page receives it. The page's result
        // arrives in onActivityResult under request 300.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/cover")
          .withString("Cover", worksInfo.worksCoverBean.coverDefault)
          .navigation(this@CreateProjectActivity, 300)
      }

    })
    dialog.showDialog()
  }


  /**
   * Checks that a name is present and an expression chosen, stamps the name and creation time,
   * picks the chapter name, then branches on whether the work already exists.
   */
  private fun submitWork() {
    val length = project_name_et.text.length
    if (length == 0) {
      ToastUtils.show(this, "请填写作品名称")
      return
    }

    if (selectedExpression == null) {
      ToastUtils.show(this, "请选择初始章节表现形式")
      return
    }

    // The trim removes leading and trailing characters up to and including the space character,
    // which covers spaces and control characters.
    worksInfo.workName = project_name_et.text.toString().trim { it <= ' ' }
    // Creation time in whole seconds as a string. For example, 123456789 ms becomes "123456".
    worksInfo.createTime = (System.currentTimeMillis() / 1000).toString()
    // An empty chapter field falls back to the app's localized default chapter name.
    chapterName = if (project_chapter_name_et.text.isEmpty()) {
      CommonUtils.getAppString(R.string.new_first_chapter)//起一个默认名，并随着语言变化
    } else {
      project_chapter_name_et.text.toString()
    }

    // A non-empty projectId means showWorksInfo already stored a created work, as on a repeated
    // submit. Only the cover and the chapter remain to be done.
    if (!TextUtils.isEmpty(worksInfo.projectId)) { //不为空则，封面修改  创建章节
      // A pending local cover is uploaded first. The chapter is then created from onCoverUploaded,
      // hence the early return.
      if (coverPath.isNotEmpty()) {
        uploadCover(coverPath)
        return
      }
      // A cover that is already a URL is only registered with the modify-cover endpoint, and
      // chapter creation follows without waiting for that request.
      if (!TextUtils.isEmpty(worksInfo.worksCoverBean.coverDefault)) {
        val url = webConfig.communityUrl + webConfig.modifyCreateCover
        val filePath = worksInfo.worksCoverBean.coverDefault
        val token = BaseApplication.getMainApplication().user.token
        (getPresenter() as CreatePresenter).uploadImageFile(url, filePath, token, worksInfo.projectId)
      }
      (getPresenter() as CreatePresenter).createChapter(worksInfo, webConfig, user, chapterName, selectedExpression, "", "", expressionFlag, displayFlag)

    } else {//为空创建作品
      (getPresenter() as CreatePresenter).createWorks(worksInfo, user.token)//生成作品
    }

  }

  /**
   * Builds the dialog from the list CommonUtils.deepCopyList returns rather than from the shared
   * list. If an expression was already chosen, its bean replaces the entry with the same sid, and
   * that position is preselected. For example, a selected sid 3 found at position 2 gives
   * selectIndex 2. Nothing happens when the shared list is null or empty.
   */
  private fun showExpressionDialog() {
    if (QcMakerConstant.sChartperExpressionBeans == null || QcMakerConstant.sChartperExpressionBeans.isEmpty()) return
    val chartperExpressionBeans = CommonUtils.deepCopyList(QcMakerConstant.sChartperExpressionBeans)
    if (chartperExpressionBeans == null) return
    var selectIndex = 0
    selectedExpression?.let { selected ->
      for (i in chartperExpressionBeans.indices) {
        val bean = chartperExpressionBeans[i]
        if (selected.sid == bean.sid) {
          chartperExpressionBeans[i] = selected
          selectIndex = i
          break
        }
      }
    }
    val dialog = WorksExpressionDialog(this, chartperExpressionBeans, selectIndex, drawBookSet, null)
    dialog.setOnConfirmListener(object : WorksExpressionDialog.OnConfirmListener {
      override fun onConfirm(bean: ChartperExpressionBean?) {
        selectedExpression = bean
        project_express_content_rl.visibility = View.VISIBLE
        project_express_no_iv.visibility = View.GONE
        project_express_name_tv.text = selectedExpression?.name
        ImageLoader.getInstance().displayImage(this@CreateProjectActivity, 1, "${webConfig.makerResourceHost}${selectedExpression?.pic}", project_express_image_iv)
        // Both flags are read from the dialog at confirm time, so they always match the confirmed
        // bean.
        expressionFlag = if (dialog.isRoleOnStage) 1 else 0
        displayFlag = if (dialog.isBgMoveOn) 1 else 0
      }
    })
  }

  /**
   * Sends the current style sid as JSON in USED_PARAM, for example sid 4 gives {"goods_id":4},
   * with 1 as the default. The choice returns under request 10001.
   */
  private fun openUiStyleLibrary() {
    val intent = Intent()
    val bundle = Bundle()
    if (worksInfo.worksTemplateInfoBean != null && worksInfo.worksTemplateInfoBean.worksUIStyle != null) {
      bundle.putString("USED_PARAM", "{\"goods_id\":" + worksInfo.worksTemplateInfoBean.worksUIStyle.sid + "}")
    } else {
      bundle.putString("USED_PARAM", "{\"goods_id\":1}")
    }
    intent.setClass(this, MaterialLibraryActivity().javaClass)
    bundle.putString("OPEN_TYPE", "UI")
    bundle.putString("expressSid", "1")
    intent.putExtras(bundle)
    startActivityForResult(intent, 10001)
  }

  //跳转至编辑作品描述页面
  private fun openDescEditorPage() {
    val intent = Intent()
    intent.setClass(this, ProjectDescActivity().javaClass)
    val bundle = Bundle()
    bundle.putString("workDesc", worksInfo.worksDesc)
    intent.putExtras(bundle)
    startActivityForResult(intent, 10018)
  }

  //打开工具协议页
  private fun openStyleDetail() {
    ARouter.getInstance().build("/main/qingcheng/detail")
      .withString("url", webConfig.toolProtocol)
      .withInt("style", 5)
      .navigation(this)
  }

  /**
   * Stops the animation and shows the error view, whose click handler repeats the template
   * request.
   */
  override fun hideLoading() {
    if (muxi_common_loading_lav.isAnimating) {
      muxi_common_loading_lav.cancelAnimation()
    }
    muxi_common_loading_lav.visibility = View.GONE
    muxi_common_loading_error_ll.visibility = View.VISIBLE
  }

  fun onError(message: String?) {

  }

  /**
   * The value is read only when the expression dialog is built, so it must be set before that
   * dialog opens to take effect.
   */
  fun setDrawBookSet(drawBookSet: DrawBookSetBean?) {
    this.drawBookSet = drawBookSet
  }

  /**
   * Adopts the created work together with its projectId and copies its version, index and name
   * into QcMakerConstant keys. It then follows the same cover-then-chapter steps as submitWork's
   * existing-work branch. A null bean changes nothing, so the form can be submitted again.
   */
  override fun showWorksInfo(worksInfo: WorksInfoBean?) {
    if (worksInfo != null) {
      this.worksInfo = worksInfo
      QcMakerConstant.KEY_COPY_RIGHT = "青禾书苑-Android"
      QcMakerConstant.KEY_WVER = worksInfo.wver
      QcMakerConstant.KEY_W_INDEX = worksInfo.windex
      QcMakerConstant.KEY_PROJECT_NAME = worksInfo.workName
      if (coverPath.isNotEmpty()) {
        uploadCover(coverPath)
      } else {
        if (!TextUtils.isEmpty(worksInfo.worksCoverBean.coverDefault)) {
          val url = webConfig.communityUrl + webConfig.modifyCreateCover
          val filePath = worksInfo.worksCoverBean.coverDefault
          val token = BaseApplication.getMainApplication().user.token
          (getPresenter() as CreatePresenter).uploadImageFile(url, filePath, token, worksInfo.projectId)
        }
        (getPresenter() as CreatePresenter).createChapter(worksInfo, webConfig, user, chapterName, selectedExpression, "", "", expressionFlag, displayFlag)

      }
    }
  }

  /**
   * Uploads the local image to the createUpCover endpoint under the current projectId, so it must
   * run after a work exists.
   */
  private fun uploadCover(imagePath: String) {
    val presenter = getPresenter() as CreatePresenter
    val url = webConfig.communityUrl + webConfig.createUpCover
    val token = BaseApplication.getMainApplication().user.token
    presenter.uploadImage(url, imagePath, 1, token, worksInfo.projectId)
  }

  /**
   * On success, clears coverPath so a later submit does not upload again, stores the returned URL
   * as the default cover, registers it and creates the chapter. Otherwise it resets the status and
   * shows a failure toast while keeping coverPath, so the next submit retries the upload.
   */
  fun onCoverUploaded(bean: UpImageBean?) {
    if (getPresenter() != null && bean != null) {
      coverPath = ""
      worksInfo.worksCoverBean.coverDefault = bean.imageURL
      val url = webConfig.communityUrl + webConfig.modifyCreateCover
      val filePath = bean.imageURL
      val token = BaseApplication.getMainApplication().user.token
      (getPresenter() as CreatePresenter).uploadImageFile(url, filePath, token, worksInfo.projectId)
      (getPresenter() as CreatePresenter).createChapter(worksInfo, webConfig, user, chapterName, selectedExpression, "", "", expressionFlag, displayFlag)
    } else {
      onStatus(false, "")
      ToastUtils.show(this, CommonUtils.getAppString(R.string.muxi_maker_update_cover_fail))
    }
  }

  /**
   * Records a fresh session id and a chapter count of 1 in makerSession, then opens the editing
   * area with the project id, chapter id and chapter info. finish() removes this form from the
   * back stack.
   */
  fun onChapterCreated(chapterId: String, chapterInfoBean: ChapterInfoBean) {
    ToastUtils.show(this, "创建成功")
    BaseApplication.getMainApplication().makerSession.oneId = CommonUtils.generateId()
    BaseApplication.getMainApplication().makerSession.chaptersNum = 1
    ARouter.getInstance().build("/qc_maker/qingcheng/maker/create_area").withString("project_id", worksInfo.projectId)
      .withString("chapter_id", chapterId)
      .withSerializable("chapter_info", chapterInfoBean)
      .withBoolean("isFromManager", false)
      .withBoolean("isFromProjectList", true).navigation()
    finish()
  }

  /**
   * Every event is passed to super unchanged.
   */
  override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
    if (ev != null) {
      ev.action
    }
    return super.dispatchTouchEvent(ev) //最后，别忘了交给孩子们去处理
  }

  /**
   * The when branches are tested in order and the first match wins. This matters for the last
   * branch, which also matches any request whose result code is 200.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when {
      requestCode == 10018 //作品描述页
        && resultCode == 10019 -> {
        if (data != null && data.extras != null) {
          worksInfo.worksDesc = data.extras!!.getString("workDesc")
          if (TextUtils.isEmpty(worksInfo.worksDesc)) {
            project_desc_tv.text = "请填写"
            project_desc_tv.setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8))

          } else {
            project_desc_tv.text = worksInfo.worksDesc
            project_desc_tv.setTextColor(CommonUtils.getColorRes(R.color.color_354168))
          }
        }
      }
      // Any result code is accepted here. The text "undefined" means nothing was selected, a JSON
      // parse error is caught and printed, and an unmatched goods_id leaves the previous style in
      // place.
      requestCode == 10001 -> {
        if (data != null && data.extras != null) {
          LogUtils.d("----->", "" + data.extras!!.getString("selectJson")!!)
          try {
            if ("undefined" != data.extras!!.getString("selectJson")) {
              if (null == worksInfo.worksTemplateInfoBean) {
                worksInfo.worksTemplateInfoBean = WorksTemplateInfoBean()
              }
              val bean = JSONObject(data.extras!!.getString("selectJson"))
              val sid = bean.optInt("goods_id")
              QcMakerConstant.sWorksUIStyleBeans.filter { it.sid == sid }.forEach {
                worksInfo.worksTemplateInfoBean.worksUIStyle = it
              }
              project_ui_name_tv.text = worksInfo.worksTemplateInfoBean.worksUIStyle.name
              ImageLoader.getInstance().displayImage(this, 1, webConfig.makerResourceHost + worksInfo.worksTemplateInfoBean.worksUIStyle.iconSelect, project_ui_icon_iv)
            }
          } catch (e: Exception) {
            ThrowableExtension.printStackTrace(e)
          }

        }
      }

      // Only the first selected media is used. An image contributes its thumbnail path, any other
      // media its path, and the result becomes the pending local cover.
      requestCode == 513 && resultCode == Activity.RESULT_OK -> {
        val medias = Boxing.getResult(data)
        if (medias != null && medias.isNotEmpty()) {
          val baseMedia = medias[0]
          val path: String
          if (baseMedia is ImageMedia) {
            path = baseMedia.thumbnailPath

          } else {
            path = baseMedia.path
          }
          coverPath = path
          ImageLoader.getInstance().displayImageWithTransform(this, 1, coverPath, project_cover_iv, false)
        }
      }

      // A successful camera capture is cropped into the fixed file work_cover.jpg in COVER_DIR, so
      // each crop overwrites the previous one.
      requestCode == 512 -> {
        if (resultCode == Activity.RESULT_OK) {
          val file = File(ImagePicker.COVER_DIR, MessageFormat.format("{0}.jpg", "work_cover"))
          ImagePicker.getInstance().cropImageInActivity(file, this, this)
        }
      }

      // Missing data ends handling. A null crop output leaves the current cover unchanged.
      requestCode == 514 -> {
        val outputUri: Uri?
        if (data != null) {
          outputUri = UCrop.getOutput(data)
        } else {
          return
        }
        if (outputUri != null) {
          coverPath = outputUri.path
          ImageLoader.getInstance().displayImageWithTransform(this, 1, coverPath, project_cover_iv, false)
        }
      }

      // A cover URL from the cover page becomes the default cover and drops any pending local
      // path. A later submit then registers this URL instead of uploading a file.
      requestCode == 300 || resultCode == 200 -> {
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("CoverUrl"))) {
          worksInfo.worksCoverBean.coverDefault = data.getStringExtra("CoverUrl")
          coverPath = ""
          ImageLoader.getInstance().displayImageWithTransform(this, 1, data.getStringExtra("CoverUrl"), project_cover_iv, false)
        }
      }
      else -> {
      }
    }
  }
}
