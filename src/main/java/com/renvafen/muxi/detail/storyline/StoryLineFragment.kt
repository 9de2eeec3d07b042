/*
 * Shows a reader's story-line progress for one work: four achievement badges, a count of endings
 * reached, the reading time, and the endings grouped by type into tabbed pages. The host calls
 * setWorkInfo first. onViewCreated then links the tab bar and the pager to follow each other and
 * asks the presenter for the story line. onData sorts the endings into five lists and, when any
 * list is non-empty, requests five work files by URL, each tagged with its own code. onFileLoaded
 * parses each file into companion-object state shared with other classes, and once all five files
 * have arrived it builds one tab and one EndFragment page per non-empty list.
 */
package com.renvafen.muxi.detail.storyline

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleListBean
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ChapterListRWBean
import com.renvafen.muxi.commonbase.bean.muccytool.rw.FileMapRwBean
import com.renvafen.muxi.commonbase.bean.muccytool.rw.RolesInfoRWBean
import com.renvafen.muxi.commonbase.bean.muccytool.rw.ValuesRwBean
import com.renvafen.muxi.commonbase.bean.muccytool.rw.WorksInfoRWBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterListInfo
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.FileMapBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.WorksInfoBean
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean
import com.renvafen.muxi.commonbase.customview.BottomDialog
import com.renvafen.muxi.commonbase.customview.CustViewPager
import com.renvafen.muxi.commonbase.fragment.BaseFragment
import com.renvafen.muxi.commonbase.request.Loggable
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.detail.R
import com.renvafen.muxi.detail.storyline.api.StoryLinePresenter
import com.renvafen.muxi.detail.storyline.api.StoryLineRepositoryContract
import com.renvafen.muxi.detail.storyline.data.StoryLineBean
import com.renvafen.muxi.detail.storyline.endfragment.EndFragment
import com.renvafen.muxi.detail.storyline.share.ShareEndActivity
import java.util.concurrent.atomic.AtomicReference

class StoryLineFragment : BaseFragment(), StoryLineRepositoryContract {

    /**
     * Returns at once on null, leaving the earlier state and views unchanged. A badge switches to
     * its reached image and shows its time only when its flag equals the string "1". This method
     * never switches a badge back, so a badge reached earlier stays shown.
     */
    fun onData(bean: StoryLineBean?) {
        if (null == bean) return
        storyLineBean = bean
        //成就部分
        val achieveMent = bean.achieveMent
        if (achieveMent.endExpert == "1") {//完结专家
            view!!.findViewById<ImageView>(R.id.story_line_end_expert_iv)
                    .setImageResource(R.mipmap.ending_expert_reach)
            view!!.findViewById<TextView>(R.id.story_line_end_expert_time_tv).text = achieveMent.endExpertTime
        }
        if (achieveMent.loyalReader == "1") {//忠实读者
            view!!.findViewById<ImageView>(R.id.story_line_loyal_reader_iv)
                    .setImageResource(R.mipmap.loyal_reader_reach)
            view!!.findViewById<TextView>(R.id.story_line_loyal_reader_time_tv).text = achieveMent.loyalReaderTime
        }
        if (achieveMent.speedPass == "1") { //极速通关
            view!!.findViewById<ImageView>(R.id.story_line_speed_run_iv)
                    .setImageResource(R.mipmap.speed_run_reach)
            view!!.findViewById<TextView>(R.id.story_line_speed_run_time_tv).text = achieveMent.speedPassTime
        }
        if (achieveMent.endFirstPass == "1") {//结局先锋
            view!!.findViewById<ImageView>(R.id.story_line_end_first_iv)
                    .setImageResource(R.mipmap.ending_first_reach)
            view!!.findViewById<TextView>(R.id.story_line_end_first_time_tv).text = achieveMent.endFirstPassTime
        }

        //结局列表
        endListData = bean.endList

        // All five lists are cleared before refilling, so a repeated call does not duplicate
        // entries. endListData is replaced, not merged.
        normalEndList.clear()
        happyEndList.clear()
        badEndList.clear()
        roleEndList.clear()
        deathEndList.clear()
        // The loop variable shadows the parameter bean. endType is matched as a string in both
        // integer and decimal spelling, so "2" and "2.0" both go to badEndList. Any other value,
        // null included, joins none of the five lists but stays in endListData.
        for (bean in endListData) {
            val achieve = bean.isAchieve == "1"//是否达成
            val endType = bean.endSetting.endType
            if (endType == "0" || endType == "0.0") {
                normalEndList.add(bean)
            } else if (endType == "1" || endType == "1.0") {//快乐结局
                happyEndList.add(bean)
            } else if (endType == "2" || endType == "2.0") {//坏结局
                badEndList.add(bean)

            } else if (endType == "3" || endType == "3.0") {//角色结局

                roleEndList.add(bean)
            } else if (endType == "4" || endType == "4.0") {//死亡结局
                deathEndList.add(bean)
            }
        }

        // With userAchieveCount 2 and allEndCount 10 the text is ten characters long. The span
        // runs from index 3, just after the three-character prefix, to length minus three, which
        // is 7, so only "2/10" turns white.
        val spannableString1 = SpannableString("已达成${achieveMent.userAchieveCount}/${achieveMent.allEndCount}个结局")
        spannableString1.setSpan(ForegroundColorSpan(CommonUtils.getColorRes(R.color.white))
                , 3, spannableString1.length - "个结局".length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        view!!.findViewById<TextView>(R.id.story_line_achieve_num_tv).text = spannableString1

        // These are published through the companion object, so readers elsewhere always see the
        // counts from the most recent onData. ctype12Value takes crystalNum.
        ctype7Value = achieveMent.userAchieveCount
        ctype12Value = achieveMent.crystalNum


        // The white span starts after the three-character prefix and runs to the end, so the whole
        // reading time is highlighted.
        val spannableString2 = SpannableString("共阅读${achieveMent.readTime}")
        spannableString2.setSpan(ForegroundColorSpan(CommonUtils.getColorRes(R.color.white))
                , 3, spannableString2.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        view!!.findViewById<TextView>(R.id.story_line_read_time_tv).text = spannableString2


        //剧情文件
        val fileHost = webConfig.aipToolUrl + webConfig.detailGetFile + "/"
        val worksinfoUrl = (fileHost + achieveMent.projectId + "/" + wVer + "/" + "workinfo.bin")
        val filemapUrl = (fileHost + achieveMent.projectId + "/" + wVer + "/" + "filemap.bin")
        val valuesUrl = (fileHost + achieveMent.projectId + "/" + wVer + "/" + "values.bin")
        val rolesUrl = (fileHost + achieveMent.projectId + "/" + wVer + "/" + "rolelist.bin")
        val chaptersUrl = (fileHost + achieveMent.projectId + "/" + wVer + "/" + "chapterinfo.bin")

        // When all five lists are empty, the share button, pager and tabs hide and the empty
        // layout shows. No file is requested in that case, so onFileLoaded never builds tabs. An
        // endList whose entries all have unknown types also ends up here.
        if (normalEndList.isEmpty() && happyEndList.isEmpty() && badEndList.isEmpty() && roleEndList.isEmpty()
                && deathEndList.isEmpty()) {
            view!!.findViewById<TextView>(R.id.story_line_share_tv).visibility = View.GONE
            view!!.findViewById<CustViewPager>(R.id.story_line_end_viewpager).visibility = View.GONE
            view!!.findViewById<TabLayout>(R.id.story_line_tab).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.end_chapter_empty_ll).visibility = View.VISIBLE
            return
        } else {
            view!!.findViewById<TextView>(R.id.story_line_share_tv).visibility = View.VISIBLE
            view!!.findViewById<CustViewPager>(R.id.story_line_end_viewpager).visibility = View.VISIBLE
            view!!.findViewById<TabLayout>(R.id.story_line_tab).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.end_chapter_empty_ll).visibility = View.GONE
        }
        // Each request carries its own code so onFileLoaded can tell the replies apart. Replies
        // may arrive in any order.
        storyLinePresenter.loadFileContent(worksinfoUrl, worksCode)
        storyLinePresenter.loadFileContent(filemapUrl, fileMapCode)
        storyLinePresenter.loadFileContent(valuesUrl, valuesCode)
        storyLinePresenter.loadFileContent(rolesUrl, rolesCode)
        storyLinePresenter.loadFileContent(chaptersUrl, chaptersCode)
    }

    /**
     * Events passed here are ignored.
     */
    override fun handleEventData(it: String?) {
    }

    /**
     * Dispatches on code, parses that file's JSON into its RW bean and keeps the uiBean in the
     * companion object. If content is null or empty, that file's flag stays false, and the
     * tab-building block waits until a non-empty copy arrives. The as casts throw if uiBean is
     * null or of another type.
     */
    fun onFileLoaded(content: String?, code: Int) {
        if (code == worksCode) {//工程文件
            if (!content.isNullOrEmpty()) {
                worksLoaded = true
                val fromJson = Gson().fromJson(content, WorksInfoRWBean::class.java)
                worksInfo = fromJson.uiBean as WorksInfoBean
                // The suspension list depends only on the works file, so it is rebuilt as soon as
                // that file is parsed, without waiting for the other four.
                parseSuspensionList()
            }
        } else if (code == fileMapCode) {//剧情地图
            if (!content.isNullOrEmpty()) {
                fileMapLoaded = true
                val fromJson = Gson().fromJson(content, FileMapRwBean::class.java)
                fileData = fromJson.uiBean as FileMapBean
            }

        } else if (code == valuesCode) {//变量配置文件
            if (!content.isNullOrEmpty()) {
                valuesLoaded = true
                val fromJson = Gson().fromJson(content, ValuesRwBean::class.java)
                valuesBean = fromJson.uiBean as ValuesBean
            }

        } else if (code == rolesCode) {//角色列表配置文件
            if (!content.isNullOrEmpty()) {
                rolesLoaded = true
                val fromJson = Gson().fromJson(content, RolesInfoRWBean::class.java)
                roleData = fromJson.uiBean as RoleListBean
            }

        } else if (code == chaptersCode) {
            if (!content.isNullOrEmpty()) {//章节配置文件
                chaptersLoaded = true
                val fromJson = Gson().fromJson(content, ChapterListRWBean::class.java)
                chapterInfo = fromJson.uiBean as ChapterListInfo
            }

        }
        // Once all five flags are true, this block runs on every later call, tearing down and
        // rebuilding the tabs, the pages and the adapter each time.
        if (worksLoaded && fileMapLoaded && valuesLoaded && chaptersLoaded && rolesLoaded) {
            view!!.findViewById<TabLayout>(R.id.story_line_tab).removeAllTabs()
            fragments.clear()
            // Tabs and pages are added in the same branches and in the same order (happy, role,
            // normal, bad, death), so tab position i always matches fragments[i], which both
            // listeners in onViewCreated rely on. This order differs from the endType numbering.
            // Every page gets the full endListData, its own sublist and gIndex.
            if (happyEndList.isNotEmpty()) {
                val happyEndFrag = EndFragment()
                fragments.add(happyEndFrag.setData(endListData, happyEndList, gIndex))
                val happyEndTab = view!!.findViewById<TabLayout>(R.id.story_line_tab).newTab()
                val inflate = View.inflate(context, R.layout.story_line_tab_item, null)
                val tabTv = inflate.findViewById<TextView>(R.id.tab_text)
                tabTv.text = CommonUtils.getAppString(R.string.muxi_reader_happy_end)
                happyEndTab.customView = inflate
                view!!.findViewById<TabLayout>(R.id.story_line_tab).addTab(happyEndTab)

            }

            if (roleEndList.isNotEmpty()) {
                val roleEndFrag = EndFragment()
                fragments.add(roleEndFrag.setData(endListData, roleEndList, gIndex))
                val roleEndTab = view!!.findViewById<TabLayout>(R.id.story_line_tab).newTab()
                val inflate = View.inflate(context, R.layout.story_line_tab_item, null)
                val tabTv = inflate.findViewById<TextView>(R.id.tab_text)
                tabTv.text = CommonUtils.getAppString(R.string.muxi_reader_role_end)

                roleEndTab.customView = inflate
                view!!.findViewById<TabLayout>(R.id.story_line_tab).addTab(roleEndTab)

            }

            if (normalEndList.isNotEmpty()) {
                val normalEndFrag = EndFragment()
                fragments.add(normalEndFrag.setData(endListData, normalEndList, gIndex))
                val normalEndTab = view!!.findViewById<TabLayout>(R.id.story_line_tab).newTab()
                val inflate = View.inflate(context, R.layout.story_line_tab_item, null)
                val tabTv = inflate.findViewById<TextView>(R.id.tab_text)
                tabTv.text = CommonUtils.getAppString(R.string.muxi_reader_normal_end)

                normalEndTab.customView = inflate
                view!!.findViewById<TabLayout>(R.id.story_line_tab).addTab(normalEndTab)

            }

            if (badEndList.isNotEmpty()) {
                val badEndFrag = EndFragment()
                fragments.add(badEndFrag.setData(endListData, badEndList, gIndex))
                val badEndTab = view!!.findViewById<TabLayout>(R.id.story_line_tab).newTab()
                val inflate = View.inflate(context, R.layout.story_line_tab_item, null)
                val tabTv = inflate.findViewById<TextView>(R.id.tab_text)
                tabTv.text = CommonUtils.getAppString(R.string.muxi_reader_bad_end)
                badEndTab.customView = inflate
                view!!.findViewById<TabLayout>(R.id.story_line_tab).addTab(badEndTab)

            }

            if (deathEndList.isNotEmpty()) {
                val deathEndFrag = EndFragment()
                fragments.add(deathEndFrag.setData(endListData, deathEndList, gIndex))
                val deadthEndTab = view!!.findViewById<TabLayout>(R.id.story_line_tab).newTab()
                val inflate = View.inflate(context, R.layout.story_line_tab_item, null)
                val tabTv = inflate.findViewById<TextView>(R.id.tab_text)
                tabTv.text = CommonUtils.getAppString(R.string.muxi_reader_deadth_end)
                deadthEndTab.customView = inflate
                view!!.findViewById<TabLayout>(R.id.story_line_tab).addTab(deadthEndTab)

            }
            // A fresh adapter makes the pager read the rebuilt fragments list instead of the old
            // page count.
            endFragmentAdapter = EndFragmentAdapter(childFragmentManager)
            view!!.findViewById<CustViewPager>(R.id.story_line_end_viewpager).adapter = endFragmentAdapter
        }

    }


    //解析悬浮变量列表
    fun parseSuspensionList() {
        // The list is cleared first, so it stays empty unless worksPlay exists, its values are
        // non-null and its sid is 3. Only then is values parsed as a JSON list of
        // VarSuspensionBean through the type token.
        varSuspensions.clear()
        if (worksInfo == null) return
        val play = worksInfo.worksTemplateInfoBean?.worksPlay
        if (play != null && play.values != null) {
            val varSid = play.sid
            if (varSid == 3) {
                val string = play.values
                varSuspensions = Gson().fromJson(string, VarSuspensionListToken().type)
            }
        }
    }


    private lateinit var endFragmentAdapter: EndFragmentAdapter
    /**
     * Serves pages straight from fragments, so the list must be fully rebuilt before this adapter
     * is created and set, because getCount reads its size.
     */
    inner class EndFragmentAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }


    /**
     * Pager pages, one per non-empty ending list, in tab order.
     */
    private val fragments: MutableList<BaseFragment> = arrayListOf()
    /**
     * The full ending list from the last onData, handed whole to each page. The five lists below
     * hold its entries split by endType.
     */
    private var endListData: MutableList<StoryLineBean.EndListBean> = mutableListOf()
    private val happyEndList: MutableList<StoryLineBean.EndListBean> = arrayListOf()
    private val badEndList: MutableList<StoryLineBean.EndListBean> = arrayListOf()
    private val normalEndList: MutableList<StoryLineBean.EndListBean> = arrayListOf()
    private val roleEndList: MutableList<StoryLineBean.EndListBean> = arrayListOf()
    private val deathEndList: MutableList<StoryLineBean.EndListBean> = arrayListOf()

    /**
     * These codes tag the loadFileContent calls and are matched in onFileLoaded. worksCode below
     * is 0, so all five codes are distinct.
     */
    private val fileMapCode = 1
    private val valuesCode = 2
    private val rolesCode = 3
    private val chaptersCode = 4

    override fun showMessage(message: String?) {
        ToastUtils.show(context, message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClickListeners()
        // A tab tap sets the pager's current item, and a page change moves the tab indicator back
        // through setScrollPosition, so the two stay in step whichever side changes.
        view!!.findViewById<TabLayout>(R.id.story_line_tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                view!!.findViewById<CustViewPager>(R.id.story_line_end_viewpager).currentItem = tab.position
            }
        })
        view!!.findViewById<CustViewPager>(R.id.story_line_end_viewpager).setScrollble(false)
        view!!.findViewById<CustViewPager>(R.id.story_line_end_viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                view!!.findViewById<TabLayout>(R.id.story_line_tab).setScrollPosition(position, 0f, true)
            }

        })

        // The presenter has this fragment attached as its view before initWebConfig sends the
        // first request.
        storyLinePresenter.attachView(this)
        initWebConfig()
    }

    /**
     * One flag per requested file, set only when that file's content is non-empty. onFileLoaded
     * builds the tabs once all five are true, and onData never resets them.
     */
    private var worksLoaded = false
    private var fileMapLoaded = false
    private var valuesLoaded = false
    private var rolesLoaded = false
    private var chaptersLoaded = false

    /**
     * The last non-null bean from onData, sent with the share intent. It is null until the first
     * data arrives.
     */
    private var storyLineBean: StoryLineBean? = null
    private fun initClickListeners() {
        view!!.findViewById<ImageView>(R.id.achieve_desc_dialog_iv).setOnClickListener {
            // The dialog is held in an AtomicReference, and the close button's listener receives
            // that holder for the same dialog instance built here.
            val dialog = AtomicReference<BottomDialog?>()
            dialog.set(BottomDialog(activity,
                    R.layout.detail_story_line_achieve_dialog, Gravity.CENTER, true))
            dialog.get()?.apply {
                findViewById<ImageView>(R.id.end_dialog_close).setOnClickListener(
                        DismissDialogOnClickListener(dialog))
            }
            dialog.get()!!.show()
        }

        // Sharing requires login. For a logged-in user, the current story-line bean and the works
        // info go as extras to ShareEndActivity.
        view!!.findViewById<TextView>(R.id.story_line_share_tv).setOnClickListener {
            if (needsLogin())
                return@setOnClickListener
            val intent = Intent()
            intent.putExtra("STORY_LINE_DATA", storyLineBean)
            intent.putExtra("WORK_INFO", worksInfo)
            intent.setClass(context, ShareEndActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Returns false for a logged-in user, and a null user counts as not logged in. Otherwise it
     * opens the login route through ARouter with request code 1 and returns true, so the caller
     * stops.
     */
    private fun needsLogin(): Boolean {
        if (user?.isLogin == true) {
            return false
        }
        ARouter.getInstance()
                .build("/login/qingcheng/login")
                .navigation(activity, 1)
        return true
    }

    private lateinit var wVer: String

    /**
     * Must be called before the view is created, because onViewCreated and onData read gIndex and
     * wVer, and an unset lateinit throws. Returns this so the call can be chained after
     * construction.
     */
    fun setWorkInfo(windex: String, wVer: String): StoryLineFragment {
        gIndex = windex
        this.wVer = wVer
        return this
    }

    /**
     * Built lazily on first access and then reused for the fragment's life.
     */
    private val storyLinePresenter by lazy {
        StoryLinePresenter()
    }

    /**
     * The code for the works file. As 0, it stays distinct from codes 1 to 4 above.
     */
    private var worksCode = 0

    private lateinit var gIndex: String

    override fun initView(view: View) {}

    override fun getLayoutId(): Int = R.layout.detail_story_line_fragment

    /**
     * Loggable data is ignored.
     */
    override fun onData(loggable: Loggable?) {}

    fun initWebConfig() {
        // Builds the request from the story-line endpoint, the user's uid and token, gIndex and
        // wVer, so setWorkInfo must have run first.
        storyLinePresenter.loadStoryLine(webConfig.aipToolUrl + webConfig.storyLine, user.uid.toString(), gIndex, wVer, user.token)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Companion state is shared by every instance and readable from other classes, but only this
     * class can assign it. Each onData or file load overwrites whatever an earlier fragment left
     * there.
     */
    companion object varSuspensionListToken {
        /**
         * Number of endings the user has reached, copied from userAchieveCount.
         */
        var ctype7Value = 0//达成的成就数
            private set
        var ctype12Value = 0
            private set

        var worksInfo = WorksInfoBean()//工程文件
            private set
        var fileData = FileMapBean("")//filemap剧情文件
            private set
        var roleData = RoleListBean()
            private set
        var chapterInfo = ChapterListInfo("")
            private set
        var valuesBean = ValuesBean()
            private set
        /**
         * Rebuilt by parseSuspensionList whenever the works file is parsed. It stays empty unless
         * that file's play sid is 3.
         */
        var varSuspensions: MutableList<VarSuspensionBean> = ArrayList() //悬浮变量列表
            private set
    }
}
