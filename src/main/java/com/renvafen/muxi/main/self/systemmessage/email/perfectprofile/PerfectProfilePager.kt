/*
 * Lets the user fill in a form attached to an email and send the answers back as a reply. The
 * activity reads the email id and type from the intent, fetches the form items and gives them to a
 * list adapter. Picture fields report taps through a position callback, and picked or edited
 * pictures return through onActivityResult into the nested picture adapter at that position. On
 * submit, the bound rows are checked and collected into a JSONObject keyed by item id. Pictures
 * for one image field are uploaded first, and their URL is added before the reply is posted.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile

import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.google.gson.Gson
import com.renvafen.muxi.commonbase.activity.BaseActivity
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt.findViewHolder
import com.renvafen.muxi.commonbase.minitutorialcomponents.CommunityApi
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.PerfectProfileBean
import com.renvafen.muxi.commonbase.mvp.model.Model
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter
import com.renvafen.muxi.commonbase.mvp.view.BaseView
import com.renvafen.muxi.commonbase.toast.ToastUtils
import com.renvafen.muxi.commonbase.utils.CommonUtils
import com.renvafen.muxi.commonbase.utils.imagepicker.ImagePicker
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean
import com.renvafen.muxi.main.R
import com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter.PerfectProfileAdapter
import com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter.FeedbackPictureAdapter
import java.io.IOException
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_perfect_profile_layout.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import org.json.JSONObject

//完善资料
class PerfectProfilePager : BaseActivity<BasePresenter<BaseView<ViewDataBinding>,
        Model>, ViewDataBinding>(), CoroutineScope by MainScope() {
    /**
     * Read from the "id" extra (0 if absent) and sent with both the form request and the reply.
     */
    var profileId = 0
        private set
    var emailType = 0
        private set
    /**
     * Set only by the adapter's picker callback; onActivityResult uses it to pick the row for both
     * picker and editable-preview results.
     */
    internal var currentPosition = 0
    /**
     * Built on first use from the community URL with a trailing slash; the !! throws if
     * HttpUrl.parse rejects it.
     */
    val api: CommunityApi by lazy {
        CommunityApi.HOLDER.createApi(HttpUrl.parse("${webConfig.communityUrl}/")!!)
    }
    val adapter: PerfectProfileAdapter by lazy {
        PerfectProfileAdapter(arrayListOf()) { position ->
            currentPosition = position
            // The adapter passes the tapped row's position, which is kept for onActivityResult; at
            // most 6 images can be picked.
            ImagePicker.getInstance().pickMultiImageWithLimit(this, 6)
        }
    }

    override fun showMessage2(toString: String?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(CommonUtils.getColorRes(R.color.white))
        setContentView(R.layout.activity_perfect_profile_layout)
        back_iv.setOnClickListener {
            finish()
        }

        // Must be set before requestUpdate, which sends profileId.
        profileId = intent.getIntExtra("id", 0)
        emailType = intent.getIntExtra("emailType", 0)

        recycler.layoutManager = LinearLayoutManager(this)
        // With the flag set the preview is an editor started for request code 1 so the edited list
        // can come back; otherwise it only displays.
        adapter.onSubmit = { flag, pictures ->
            val intent = Intent(this, PicturePreview::class.java)
            intent.putExtra("isEditor", flag)
            intent.putExtra("pictures", pictures as Serializable)
            if (flag) {
                startActivityForResult(intent, 1)
            } else {
                startActivity(intent)
            }
        }
        recycler.adapter = adapter
        requestUpdate()

        commit.setOnClickListener {
            submitProfile()
        }
    }

    private fun requestUpdate() {
        // The blocking execute runs on Dispatchers.Default and the result is handled on the main
        // thread; an IOException only shows its message.
        launch {
            val execute = try {
                withContext(Dispatchers.Default) {
                    api.completeEmailVerification(profileId, user.token).execute()
                }
            } catch (e: IOException) {
                ToastUtils.show(this@PerfectProfilePager, e.message.orEmpty())
                return@launch
            }
            // A missing body counts as failure, which shows the HTTP status message.
            val isOk = execute.body()?.isOk() ?: false
            if (isOk) {
                execute.body()?.let {
                    adapter.perfectProfile = it.data as PerfectProfileBean
                    // submitProfile walks dataList in this same order to match items to rows.
                    adapter.dataList = (it.data as PerfectProfileBean).contentItems
                    adapter.notifyDataSetChanged()
                }
            } else {
                ToastUtils.show(this@PerfectProfilePager, execute.message())
            }
        }
    }


    /**
     * The first required item left empty stops the submit with its markedWord as a toast, so
     * nothing is sent.
     */
    internal fun submitProfile() {

        //点击提交，校验各个填写项；构造 json
        var jsonObject = JSONObject()

        var imageType = -1
        var pictureList: List<String> = arrayListOf()

        for (index in 0 until adapter.dataList.size) {
            // Item index i is read at adapter position i + 1, so position 0 is never read; an item
            // whose view holder is not found is skipped, neither checked nor sent.
            val itemView = (findViewHolder(recycler, index + 1) as? PerfectProfileAdapter.ContentViewHolder)?.itemView
            if (itemView == null) continue
            val item = adapter.dataList[index]

            // A required text field counts as missing when its trimmed input is empty
            fun isEmpty(content: String): Boolean = content.isEmpty()

            val value = itemView.findViewById<EditText>(R.id.content_tv)
            // Text is trimmed before checks: "  abc " is sent as "abc", and "   " counts as empty.
            val trim = value.text.trim().toString()
            //判断是否有标记
            if (item.isRequired == 1) {
                // Type 1 marks a picture field; any other type is text stored under its id as a
                // string key.
                if (item.type != 1) {
                    if (isEmpty(trim)) {
                        ToastUtils.show(this, item.markedWord)
                        return
                    }
                    //构造 json
                    jsonObject.put(item.id.toString(), trim)
                } else {
                    //图片 自己的适配器
                    val recyclerview = itemView.findViewById<RecyclerView>(R.id.recyclerview)
                    when (val adapter = recyclerview.adapter) {
                        is FeedbackPictureAdapter -> {
                            if (adapter.pictures.isNullOrEmpty()) {
                                ToastUtils.show(this, item.markedWord)
                                return
                            }

                            //构造 json
                            imageType = item.id
                            // A required picture field always takes over imageType and
                            // pictureList, even if an earlier field set them, so one field's
                            // pictures are uploaded.
                            pictureList = adapter.pictures
                        }
                    }
                }
            } else if (item.type != 1) {
                // Blank optional text is left out of the JSON.
                if (!isEmpty(trim)) jsonObject.put(item.id.toString(), trim)
            } else {
                val pictures = (itemView.findViewById<RecyclerView>(R.id.recyclerview).adapter as? FeedbackPictureAdapter)?.pictures
                // An optional picture field counts only if none was chosen yet; with optional A
                // then required B both filled, B's pictures are uploaded.
                if (imageType == -1 && !pictures.isNullOrEmpty()) {
                    imageType = item.id
                    pictureList = pictures
                }
            }
        }
        // Called even with no pictures; imageType -1 makes upFeedbackPicture skip the upload.
        upFeedbackPicture(pictureList, jsonObject, imageType)
    }

    //把图片上传掉
    private fun upFeedbackPicture(pictures: List<String>, jsonObject: JSONObject, imageType: Int) {
        launch {
            // Every failure path below and in replyEmail turns this status off again.
            onStatus(true, "提交中...")
            //要是没有添加图片，就无所谓了
            if (imageType == -1) {
                replyEmail(jsonObject)
                return@launch
            }
            // Empty paths are dropped; the rest become JPEG data URI strings sent as a Gson JSON
            // array.
            val changeBase64s = changeBase64s(pictures)
            val execute = try {
                withContext(Dispatchers.Default) {
                    val token = user.token
                    val json = Gson().toJson(changeBase64s)
                    api.upFeedBackPicture("3", token, json).execute()
                }
            } catch (e: IOException) {
                onStatus(false, "提交中...")
                ToastUtils.show(this@PerfectProfilePager, e.message.orEmpty())
                return@launch
            }

            val isOk = execute.body()?.isOk() ?: false
            if (isOk) {
                execute.body()?.let {
                    // The uploaded image URL is stored under the picture field's id, like text
                    // answers, before replying.
                    jsonObject.put(imageType.toString(), (it.data as UpImageBean).imageURL)
                    replyEmail(jsonObject)
                }
            } else {
                onStatus(false, "提交中...")
                ToastUtils.show(this@PerfectProfilePager, execute.message())
            }
        }
    }


    //回复邮件
    fun replyEmail(jsonObject: JSONObject) {
        launch {
            //获取token id emailtype contentJson
            val execute = try {
                withContext(Dispatchers.Default) {
                    val token = user.token
                    val json = Gson().toJson(jsonObject)
                    // The JSONObject is turned into a string by Gson and posted with the token,
                    // profileId and emailType.
                    api.replyToEmail(token, profileId, emailType, json).execute()
                }
            } catch (e: IOException) {
                onStatus(false, "提交中...")
                ToastUtils.show(this@PerfectProfilePager, e.message.orEmpty())
                return@launch
            }
            val isOk = execute.body()?.isOk() ?: false
            if (isOk) {
                execute.body()?.let {
                    // The page closes only when both the isOk() call and the body's isOk flag
                    // pass; otherwise the body's message title is shown.
                    if (it.isOk) {
                        onStatus(false, "提交中...")
                        ToastUtils.show(this@PerfectProfilePager, "提交成功")
                        finish()
                    } else {
                        onStatus(false, "提交中...")
                        ToastUtils.show(this@PerfectProfilePager, it.message.title)
                    }
                }
            } else {
                onStatus(false, "提交中...")
                ToastUtils.show(this@PerfectProfilePager, execute.message())
            }
        }
    }

    /**
     * Both branches replace the picture list of the row at currentPosition and do nothing when
     * that row's view holder is not found.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                val itemView = (findViewHolder(recycler, currentPosition) as? PerfectProfileAdapter.ContentViewHolder)?.itemView
                if (itemView == null) return
                val recyclerview = itemView.findViewById<RecyclerView>(R.id.recyclerview)
                when (val adapter = recyclerview.adapter) {
                    is FeedbackPictureAdapter -> {
                        // The editable preview returns its list in the "pictures" extra; a missing
                        // extra leaves the row unchanged.
                        val pictures = data?.getSerializableExtra("pictures") as? MutableList<String> ?: return
                        adapter.pictures = pictures
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            513 -> {
                //选择图片返回的list
                val medias = Boxing.getResult(data) ?: return
                if (medias.isEmpty()) return
                val picmens = arrayListOf<String>()
                medias.forEach {
                    // Images use their thumbnail path, other media their plain path.
                    if (it is ImageMedia) {
                        //这里是 给出 file形式的地址
                        picmens.add(it.thumbnailPath)
                    } else {
                        picmens.add(it.path)
                    }
                }
                val itemView = (findViewHolder(recycler, currentPosition) as? PerfectProfileAdapter.ContentViewHolder)?.itemView
                if (itemView == null) return
                val recyclerview = itemView.findViewById<RecyclerView>(R.id.recyclerview)
                when (val adapter = recyclerview.adapter) {
                    is FeedbackPictureAdapter -> {
                        adapter.pictures = picmens
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Paths are encoded one after another on Dispatchers.IO; for ["a", ""] only "a" is encoded,
     * giving one string prefixed with data:image/jpeg;base64,.
     */
    private suspend fun changeBase64s(list: List<String>): List<String> {
        return list.filter { it.isNotEmpty() }.map {
            val base64 = withContext(Dispatchers.IO, Base64Coroutine(it)) as String
            "data:image/jpeg;base64,$base64"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops pending requests so their callbacks cannot toast or
        // finish after destruction.
        cancel()
    }

    companion object
}
