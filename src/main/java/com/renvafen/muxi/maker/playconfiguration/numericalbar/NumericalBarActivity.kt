/*
 * Lets the user pick a numerical bar configuration, either by choosing a preset on a common page
 * or by editing a copy on a custom page, and returns the choice as the activity result. onCreate
 * reads the intent extras and fetches the configuration, blocking until the call finishes. Only a
 * successful response stores configBean, seeds the preview and builds the two-page pager through
 * setupViewPager. Switching to the custom page deep-copies the selected preset into the custom
 * fragment and redraws the preview with bindPreview. The confirm button takes the bean from the
 * current page. When isImmediate is set, it also rewrites and uploads the shared system values
 * before finishing.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar

import android.app.Activity
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cysion.listener.SimplePageChangeListener
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.BaseIconSuspensionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.BaseTextSuspensionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.SectionDetailSuspensionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean
import com.renvafen.muxi.commonbase.customview.CustViewPager
import com.renvafen.muxi.commonbase.customview.tablayout.TabLayout
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.glide.ImageLoader
import com.renvafen.muxi.commonbase.mvp.model.BaseModel
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.KeyboardUtils
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.maker.R
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp.FirstValuePresenter
import com.renvafen.muxi.maker.playconfiguration.numericalbar.commonconfig.CommonConfigFragment
import com.renvafen.muxi.maker.playconfiguration.numericalbar.customconfig.CustomConfigFragment
import java.io.IOException
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class NumericalBarActivity : BaseMakeActivity<BasePresenter<NumericalBarContract, BaseModel>, ViewDataBinding>(), NumericalBarContract {
    /**
     * Index 0 holds the common fragment and index 1 the custom fragment; the listeners cast by
     * these indexes, so the order must not change. It is assigned only in setupViewPager.
     */
    lateinit var configFragments: List<BaseFragment>
    /**
     * Tab titles parallel to configFragments, matched by index in getPageTitle.
     */
    internal lateinit var configTabNames: List<String>
    /**
     * Server response that both fragments are built from; its systemValue list is written into the
     * shared values on an immediate confirm.
     */
    internal lateinit var configBean: ConfigBean
    private lateinit var presenter: FirstValuePresenter
    private lateinit var projectId: String
    private var optionsDialog: CommonOptionsDialog? = null

    /**
     * Built on first use, which is the request in requestOftenConfig.
     */
    internal val apiService: ConfigService by lazy { ServerConfigProvider().createService(ConfigService::class.java) }

    /**
     * Taken from the "is_immediate" extra, defaulting to true. When true, confirming also rewrites
     * and uploads the system values and shows a success toast; when false it only returns the
     * result.
     */
    internal var isImmediate = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_numerical_bar)
        setStatusBarColor(CommonUtils.getColorRes(R.color.color_ECEFF4))
        presenter = FirstValuePresenter()
        presenter.attachView(this)
        projectId = intent.getStringExtra("project_id")
        isImmediate = intent.getBooleanExtra("is_immediate", true)
        // The request blocks until it finishes, so on success the fragments already exist when the
        // click listeners below are set.
        requestOftenConfig()
        setupClickListeners()
    }

    /**
     * Requires configBean, so it is called only after a successful response.
     */
    internal fun setupViewPager() {
        val commonFragment = CommonConfigFragment.factory.newInstance(configBean)
        val customFragment = CustomConfigFragment.newInstance(configBean)
        configFragments = listOf<BaseFragment>(commonFragment, customFragment)
        configTabNames = listOf(CommonUtils.getAppString(R.string.common_use), CommonUtils.getAppString(R.string.custom_config))

        val configViewPager = findViewById<CustViewPager>(R.id.config_view_pager)
        // The adapter reads configFragments and configTabNames on demand, which is why both are
        // assigned before it is attached.
        configViewPager.adapter = NumericalBarPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.config_tab_layout).setupWithViewPager(findViewById<CustViewPager>(R.id.config_view_pager))
        findViewById<TabLayout>(R.id.config_tab_layout).setSelectedTabIndicatorWidth(CommonUtils.dp2px(35f))
        findViewById<CustViewPager>(R.id.config_view_pager).offscreenPageLimit = 1
        findViewById<CustViewPager>(R.id.config_view_pager).setScrollble(false)
        // Built once here; until then showClearConfigDialog does nothing because optionsDialog is
        // still null.
        optionsDialog = CommonOptionsDialog(
            this, CommonUtils.getAppString(R.string.qc_maker_prompt),
            CommonUtils.getAppString(R.string.change_and_clear_config), false
        )

        // If the first saved bar has oftenIndex -1, the pager opens straight on the custom page.
        // This jump happens before the page listener is added, so it does not copy a preset into
        // the custom fragment.
        val suspensionBeanList = QcMakerConstant.suspensionBeanList
        if (suspensionBeanList != null && suspensionBeanList.isNotEmpty()) {
            if (suspensionBeanList[0].oftenIndex == -1) {
                findViewById<CustViewPager>(R.id.config_view_pager).currentItem = 1
            }
        }

        val listener = SimplePageChangeListener()
        listener.setOnPageSelected { position ->
            if (position == 1) {
                // Opening the custom page starts from a copy of the bar chosen on the common page
                val customFragment = configFragments[1] as? CustomConfigFragment ?: return@setOnPageSelected
                val commonFragment = configFragments[0] as? CommonConfigFragment ?: return@setOnPageSelected
                // Null when no preset is selected; the custom page then keeps whatever bean it
                // already had.
                val suspensionBean = commonFragment.adapter.findSelectedBean()
                suspensionBean ?: return@setOnPageSelected
                // Data class copy is shallow, so each area is copied separately and the section
                // list is rebuilt; this keeps edits on the custom page from changing the preset
                // held by the common adapter. Missing left or right icons and texts become empty
                // default beans.
                customFragment.suspensionBean = suspensionBean.copy(
                    animationArea = suspensionBean.animationArea?.copy(),
                    baseArea = suspensionBean.baseArea?.copy(
                        leftIcon = suspensionBean.baseArea?.leftIcon ?: BaseIconSuspensionBean(),
                        leftText = suspensionBean.baseArea?.leftText ?: BaseTextSuspensionBean(),
                        rightIcon = suspensionBean.baseArea?.rightIcon ?: BaseIconSuspensionBean(),
                        rightText = suspensionBean.baseArea?.rightText ?: BaseTextSuspensionBean()
                    ),
                    cursorArea = suspensionBean.cursorArea?.copy(),
                    sectionArea = suspensionBean.sectionArea?.copy(
                        sectionList = suspensionBean.sectionArea?.sectionList.copySectionList()
                    ),
                    valueArea = suspensionBean.valueArea?.copy(),
                    menuArea = suspensionBean.menuArea?.copy()
                )
                customFragment.refreshBar()
                bindPreview(customFragment.suspensionBean!!)
            }
        }
        findViewById<CustViewPager>(R.id.config_view_pager).addOnPageChangeListener(listener)
        // Each tab view gets its index as tag and a touch listener that guards switching tabs
        repeat(findViewById<TabLayout>(R.id.config_tab_layout).tabCount + 1) {
            val tab = findViewById<TabLayout>(R.id.config_tab_layout).getTabAt(it)
            tab?.view?.let { tabView ->
                tabView.tag = it
                tabView.setOnTouchListener(ConfigPagerTouchListener(tabView, this, it))
            }
        }
    }

    internal fun showClearConfigDialog() {
        optionsDialog?.let { dialog ->
            if (dialog.isShowing) return@let
            dialog.setListener(OptionsDialogCallback(dialog, this))
            dialog.show()
        }
    }

    /**
     * A null receiver gives an empty list; otherwise every item is copied, so the new list shares
     * no element objects with the source.
     */
    internal fun List<SectionDetailSuspensionBean>?.copySectionList(): List<SectionDetailSuspensionBean> {
        return mutableListOf<SectionDetailSuspensionBean>().apply {
            this@copySectionList?.forEach { add(it.copy()) }
        }
    }

    /**
     * A null bean returns with the views unchanged. Texts with status 3 become INVISIBLE and keep
     * their space, while icons become GONE.
     */
    fun bindPreview(suspensionBean: VarSuspensionBean?) {
        suspensionBean ?: return
        findViewById<NumberBarPreview>(R.id.number_preview).varSuspensionBean = suspensionBean
        findViewById<TextView>(R.id.number_bar_name).text = suspensionBean.name
        suspensionBean.baseArea?.let {
            // The spannable built from the stored text is flattened with toString, so only its
            // plain characters are shown.
            findViewById<TextView>(R.id.number_bar_left_text).text = SpanTextHelper.buildSpannableFromText(it.leftText.text).toString()
            findViewById<TextView>(R.id.number_bar_right_text).text = SpanTextHelper.buildSpannableFromText(it.rightText.text).toString()
            val leftTextVisibility =
                if (suspensionBean.baseArea?.leftText?.status == 3) View.INVISIBLE else View.VISIBLE
            findViewById<TextView>(R.id.number_bar_left_text).visibility = leftTextVisibility
            val rightTextVisibility =
                if (suspensionBean.baseArea?.rightText?.status == 3) View.INVISIBLE else View.VISIBLE
            findViewById<TextView>(R.id.number_bar_right_text).visibility = rightTextVisibility

            ImageLoader.getInstance().displayImageWithTransform(this, 6, it.leftIcon.icon, findViewById(R.id.number_bar_left_icon), true)
            ImageLoader.getInstance().displayImageWithTransform(this, 6, it.rightIcon.icon, findViewById(R.id.number_bar_right_icon), true)
            // Example: icon "" gives GONE whatever the status; a non-blank icon with status 3
            // gives GONE; any other non-blank icon gives VISIBLE.
            val leftIconVisibility =
                if (it.leftIcon.icon.isNotBlank()) if (suspensionBean.baseArea?.leftIcon?.status == 3) View.GONE else View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.number_bar_left_icon).visibility = leftIconVisibility
            val rightIconVisibility =
                if (it.rightIcon.icon.isNotBlank()) if (suspensionBean.baseArea?.rightIcon?.status == 3) View.GONE else View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.number_bar_right_icon).visibility = rightIconVisibility
        }
    }

    fun setupClickListeners() {
        findViewById<ImageView>(R.id.number_bar_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.number_bar_name).setOnClickListener {
            // Editing the name through the header works only off the first page; the tap focuses
            // the custom name field and puts the cursor after its last character.
            val canClickEdit = findViewById<CustViewPager>(R.id.config_view_pager).currentItem != 0
            if (canClickEdit) {
                val customFragment = configFragments[1] as? CustomConfigFragment
                if (customFragment != null) {
                    customFragment.view!!.findViewById<EditText>(R.id.bar_name_edittext)
                        .requestFocus()
                    customFragment.view!!.findViewById<EditText>(R.id.bar_name_edittext)
                        .setSelection(customFragment.view!!.findViewById<EditText>(R.id.bar_name_edittext).text.length)
                    KeyboardUtils.hideKeyboard(this, customFragment.view!!.findViewById(R.id.bar_name_edittext))
                }
            }
        }
        findViewById<TextView>(R.id.number_bar_left_text).setOnClickListener {
            val customFragment = configFragments[1] as? CustomConfigFragment
            if (customFragment != null) {
                // Falls back to an empty string when the bean, base area or left text is missing.
                val text = customFragment.suspensionBean?.baseArea?.leftText?.text ?: ""
                customFragment.setBottomStyle(1, 0, 1, text)
            }
        }
        findViewById<TextView>(R.id.number_bar_right_text).setOnClickListener {
            val customFragment = configFragments[1] as? CustomConfigFragment
            if (customFragment != null) {
                // Same as the left text, but with the right-side arguments and the right text.
                val text = customFragment.suspensionBean?.baseArea?.rightText?.text ?: ""
                customFragment.setBottomStyle(2, 0, 2, text)
            }
        }
        // The local configBean shadows the activity field; this.configBean below refers to the
        // server response.
        findViewById<TextView>(R.id.sure_config).setOnClickListener {
            var configBean: VarSuspensionBean? = null
            val position = findViewById<CustViewPager>(R.id.config_view_pager).currentItem
            // On the common page, having no selection shows a toast and stops. On the custom page,
            // a failed verifyConfig leaves the bean null, so nothing further happens.
            if (position == 0) {
                val commonFragment = configFragments[0] as? CommonConfigFragment
                if (commonFragment != null) {
                    configBean = commonFragment.adapter.findSelectedBean()
                    if (configBean == null) {
                        ToastUtils.show(this, CommonUtils.getAppString(R.string.choice_work_play_configuratrion))
                        return@setOnClickListener
                    }
                }
            } else {
                val customFragment = configFragments[1] as? CustomConfigFragment
                if (customFragment != null && customFragment.verifyConfig()) {
                    configBean = customFragment.suspensionBean
                }
            }
            if (configBean != null) {
                if (isImmediate) {
                    // Skipped silently when either shared list is null, but the result is still
                    // returned below.
                    val sValuesBean = QcMakerConstant.sValuesBean
                    if (sValuesBean != null) {
                        val mSystemValueBeans = sValuesBean.mSystemValueBeans
                        if (mSystemValueBeans != null) {
                            mSystemValueBeans.clear()
                            // Needs at least one entry in systemValue. The first entry is renamed
                            // to the chosen bar's name, and the whole list then replaces the
                            // shared system values.
                            this.configBean.systemValue[0].keyName = configBean.name
                            mSystemValueBeans.addAll(this.configBean.systemValue)
                            saveValues()
                        }
                    }
                }
                val intent = Intent()
                val varSuspensionBeans = ArrayList<VarSuspensionBean?>()
                varSuspensionBeans.add(configBean)
                // The bean goes back wrapped in a single-element list under "varSuspensionBeans";
                // the cast picks the Serializable putExtra overload.
                intent.putExtra("varSuspensionBeans", varSuspensionBeans as Serializable)
                setResult(Activity.RESULT_OK, intent)
                if (isImmediate) ToastUtils.show(this, CommonUtils.getAppString(R.string.setting_success))
                finish()
            }
        }
    }

    /**
     * Stamps this screen's projectId onto the shared values before handing them to the presenter
     * and uploading; it does nothing when the shared values are null.
     */
    internal fun saveValues() {
        val valuesBean = QcMakerConstant.sValuesBean
        if (valuesBean != null) {
            valuesBean.projectId = projectId
            presenter.setData(QcMakerConstant.sValuesBean)
            presenter.uploadValues(valuesBean.projectId, user.token)
        }
    }

    /**
     * runBlocking holds the calling thread while the synchronous execute runs on the IO
     * dispatcher. An IOException, an unsuccessful response or a null body each return early,
     * leaving the pager unbuilt and configFragments unset.
     */
    private fun requestOftenConfig() {
        runBlocking {
            val response = try {
                withContext(Dispatchers.IO) {
                    apiService.requestOfenConfigData(49, System.currentTimeMillis()).execute()
                }
            } catch (e: IOException) {
                return@runBlocking
            }
            if (response.isSuccessful) {
                val configBean = response.body()
                configBean ?: return@runBlocking
                this@NumericalBarActivity.configBean = configBean as ConfigBean
                // Assumes sectionData and its first section are non-empty; their first item
                // becomes the initial preview.
                findViewById<NumberBarPreview>(R.id.number_preview).varSuspensionBean = configBean.sectionData[0].section[0] as VarSuspensionBean?
                setupViewPager()
            }
        }
    }

    override fun onDestroy() {
        // Glide's in-memory cache is cleared as the screen goes away, releasing the icons loaded
        // by bindPreview.
        com.bumptech.glide.Glide.get(applicationContext).clearMemory()
        super.onDestroy()
    }

    /**
     * Pages and titles come from configFragments and configTabNames at call time, so both must be
     * set before the adapter is attached.
     */
    inner class NumericalBarPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return configFragments[position] as Fragment
        }

        override fun getCount(): Int {
            return configFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return configTabNames[position]
        }
    }

    /**
     * These contract callbacks have empty bodies, so results the presenter reports after setData
     * or uploadValues change nothing on this screen.
     */
    override fun showData(bean: IMakeBean?) {

    }

    override fun showMessage(tips: String?) {

    }

    override fun onSaveSuccess() {

    }
}
