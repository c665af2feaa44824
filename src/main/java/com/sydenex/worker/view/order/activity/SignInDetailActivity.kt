/*
 * Collects a site sign-in for one order: order details arrive as intent extras and are shown, the
 * user builds a list of up to nine photos in a three-column grid, and the confirm button is
 * enabled only when the required text and at least six photos are present. selectedMedia holds the
 * chosen photos, and picItems mirrors it for the grid, with a trailing add tile while there is
 * room. refreshPicList rebuilds that mirror after any bulk change. When every selected image is
 * counted as either compressed or skipped, uploadSignIn posts the text and files, then opens
 * SignInListActivity and closes this screen.
 */
package com.sydenex.worker.view.order.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.PictureFileUtils
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.activity.BaseActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.order.adapter.PicAdapter
import com.sydenex.worker.view.order.model.ShowPicModel

import common.ext.isSuccess
import common.ext.newInstance
import common.ext.setOnSafeClickListener
import common.ext.setStatusBarColor

import support.permission.PermissionRequester
import app.listener.BaseTextWatcher
import app.network.NetworkSubscriber
import app.network.LifecycleScopes
import app.util.formatYuan
import app.util.isNotEmptyCollection
import app.network.api.ApiClient
import app.toast.CustomToast
import app.picture.SelectorImageEngine
import app.order.listener.PhotoPermissionConsumer
import app.order.listener.SignInDetailClickListener
import app.order.listener.SignInTemplateToggleListener

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_sign_in_detail.*

import java.io.File

class SignInDetailActivity : BaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sign_in_detail
    }

    var orderId: String? = null
    var orderAddress: String? = null
    var city: String? = null
    var country: String? = null
    var roomType: String? = null
    var roomArea: String? = null
    /**
     * Falls back to 0.0 when the "order_amount" extra is absent.
     */
    var amount: Double = 0.0
    // number of selected images that do not end up in compressedFiles
    var skippedCount: Int = 0
    var user: UserModel? = null
    val permissionRequester = PermissionRequester(this)
    /**
     * Grid model: one ITEM_TYPE_PHOTO entry per selectedMedia element in the same order, then an
     * ITEM_TYPE_ADD entry while there are fewer than nine photos, so a grid position equals a
     * selectedMedia index for photo tiles.
     */
    val picItems = arrayListOf<ShowPicModel>()
    var selectedMedia: MutableList<LocalMedia> = mutableListOf()
    lateinit var mPicAdapter: PicAdapter
    /**
     * Sent as pic1, pic2 and so on by uploadSignIn, in list order.
     */
    val compressedFiles = arrayListOf<File>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(
            this,
            ContextCompat.getColor(this, com.qiyukf.unicorn.R.color.ysf_transparent),
            false
        )

        orderId = intent.getStringExtra("order_id")
        orderAddress = intent.getStringExtra("order_address")
        roomType = intent.getStringExtra("order_room_type")
        roomArea = intent.getStringExtra("order_room_area")
        amount = intent.getDoubleExtra("order_amount", 0.0)
        city = intent.getStringExtra("order_city_")
        country = intent.getStringExtra("order_country")
        user = newInstance(UserModel::class.java)

        //图片列表
        picItems.add(ShowPicModel(null, ShowPicModel.ITEM_TYPE_ADD))
        mPicAdapter = PicAdapter(picItems)
        mPicAdapter.onPicClickListener = { view, position, _ ->
            when(view.id){
                R.id.iv_photo_del ->{
                    // Checks that the index names a photo, not the add tile, before removing from
                    // selectedMedia.
                    if(position < selectedMedia.size){
                        selectedMedia.removeAt(position)
                        //九张图已满、没有添加位时，删除后需要刷新所有item
                        if(picItems.last().type == ShowPicModel.ITEM_TYPE_PHOTO){
                            refreshPicList()
                        }
                        else{
                            // Otherwise only the removed tile is dropped, and the later tiles
                            // shift down one and stay aligned with selectedMedia.
                            picItems.removeAt(position)
                            mPicAdapter.notifyItemRemoved(position)
                            updateConfirmButton()
                        }
                    }
                }
                com.luck.picture.lib.R.id.iv_photo ->{
                    // A photo tile opens the preview at that index. The add tile asks for
                    // permissions first, and PhotoPermissionConsumer handles the result.
                    if(picItems[position].type == ShowPicModel.ITEM_TYPE_PHOTO){
                        PictureSelector.create(this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(SelectorImageEngine.create())
                            .openExternalPreview(position, selectedMedia)
                    }
                    else{
                        // From API 30 only CAMERA is requested. Older versions also request
                        // WRITE_EXTERNAL_STORAGE.
                        val permissionList = if(Build.VERSION.SDK_INT >= 30)
                            arrayOf(Manifest.permission.CAMERA)
                        else arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        permissionRequester.requestPermissions(*permissionList)
                            .to(LifecycleScopes.bindToLifecycle(this))
                            .subscribe(PhotoPermissionConsumer(this@SignInDetailActivity))
                    }
                }
            }
        }
        rv_pic.layoutManager = GridLayoutManager(this, 3)
        rv_pic.adapter = mPicAdapter

        //点击事件
        iv_back.setOnSafeClickListener(SignInDetailClickListener(this))
        btn_confirm.setOnSafeClickListener(SignInDetailClickListener(this))


        //切换模板和自定义
        cb_template.setOnCheckedChangeListener(SignInTemplateToggleListener(this))

        //监听文本框内容变化
        et_custom_content.addTextWatcher()
        et_title.addTextWatcher()
        et_plan.addTextWatcher()
        et_remaining_days.addTextWatcher()
        // Runs once at start, so with no photos the button begins disabled, because zero is below
        // the six-photo minimum.
        updateConfirmButton()

        //显示订单
        tv_address.text = orderAddress
        // Shown as "type/area㎡", for example "A/90㎡".
        tv_unit_type.text = "${roomType}/${roomArea}㎡"
        // City and country are joined with no separator before being put into the format string.
        tv_address_country.text = getString(R.string.order_address_country, city + country)
        tv_cost.text = getString(R.string.order_price, amount.toString().formatYuan())

    }

    /**
     * Declared inside the activity so every watched field can call updateConfirmButton, which
     * re-checks the rules on each edit.
     */
    fun EditText.addTextWatcher(){
        addTextChangedListener(object :BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmButton()
            }

        })
    }

    /**
     * Template mode needs a title, a plan and the remaining days. Custom mode needs only the
     * custom text. Both need at least six photos, so five photos with every field filled still
     * leave the button disabled.
     */
    fun updateConfirmButton(){
        val isEnable = if(cb_template.isChecked)
            et_title.text.toString().isNotEmpty() &&
                et_plan.text.toString().isNotEmpty() &&
                et_remaining_days.text.toString().isNotEmpty() &&
                selectedMedia.isNotEmptyCollection() &&
                selectedMedia.size >= 6
        else et_custom_content.text.toString().isNotEmpty() &&
                selectedMedia.isNotEmptyCollection() && selectedMedia.size >= 6
        btn_confirm.isEnabled = isEnable
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed picker results are ignored and leave the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST
                || requestCode == PictureConfig.REQUEST_CAMERA) {

                // 图片、视频、音频选择结果回调
                val select = PictureSelector.obtainMultipleResult(intent)
                if(select != null){
                    // A gallery result replaces the whole selection, while a camera shot is added
                    // to it.
                    if(requestCode == PictureConfig.CHOOSE_REQUEST){
                        selectedMedia = select
                    }else{
                        selectedMedia.addAll(select)
                    }
                    refreshPicList()
                }
            }
        }
    }

    fun refreshPicList(){
        picItems.clear()
        if(selectedMedia.isNotEmpty()){
            // Caps the selection at nine: for example, eight photos plus two camera shots gives
            // ten, and only the first nine are kept.
            if(selectedMedia.size > 9){
                selectedMedia = selectedMedia.subList(0, 9)
            }

            selectedMedia.forEach {
                // Uses realPath when the media has one and falls back to path otherwise.
                picItems.add(ShowPicModel(it.realPath ?: it.path, ShowPicModel.ITEM_TYPE_PHOTO))
            }
        }
        if(picItems.size < 9){
            picItems.add(ShowPicModel(null, ShowPicModel.ITEM_TYPE_ADD))
        }
        mPicAdapter.notifyDataSetChanged()

        updateConfirmButton()

    }

    /**
     * Logs each size in whole kilobytes by integer division, so a 2500-byte file logs 2. true
     * reads compressedFiles, and false reads the original paths in selectedMedia.
     */
    fun logFileSizes(isAfterCompress:Boolean){
       if (isAfterCompress) {
           compressedFiles.forEach {
               Log.d("dd", "after_size=${it?.length()?.div(1024)}")
           }
        }
        else {
            selectedMedia.forEach {
                Log.d("dd", "before_size=${File(it.path).length() / 1024}")
            }
        }
    }


    fun tryUploadIfReady(){
        // Returns without doing anything until every selected image is accounted for. For example,
        // with 7 selected, 6 compressed and 1 skipped, 6 + 1 == 7 and the upload starts.
        if(compressedFiles.size + skippedCount == selectedMedia.size){
            logFileSizes(true)
            uploadSignIn()
        }

    }

    fun uploadSignIn(){

        val param = RequestParam()
        //orderId
        param.put("order_id", orderId)
        val content = StringBuilder()
        // Template mode builds one sentence from string resources and the three fields. Custom
        // mode sends the free text as written.
        if(cb_template.isChecked){
            content.append(getString(R.string.sign_pre_tips))
            content.append(getString(R.string.sign_title_desc))
            content.append("${et_title.text}")
            content.append(",")
            content.append(getString(R.string.sign_plan_desc))
            content.append("${et_plan.text}")
            content.append(",")
            // Uses the literal construction type when user or its construction_type is null.
            content.append(getString(R.string.sign_plan_left, et_remaining_days.text.toString()
                    ,user?.construction_type ?: "水电施工"))
            content.append(getString(R.string.sign_safe_tips))
        }
        else content.append(et_custom_content.text.toString())

        //工地签到
        param.put("content",content.toString())

        // Numbering starts at 1, so the first compressed file goes under "pic1".
        var index = 1
        compressedFiles.forEach { file ->
            //put进filename映射,value是file
            param.put("pic$index", file)
            ++index
        }

        // The request runs on the IO scheduler, and the result is handled on the main thread.
        ApiClient.getOrderApi()
                .postSignIn(param.createFileRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this))
                .subscribe(object :NetworkSubscriber<HttpResponse<Any>>(this@SignInDetailActivity){
                    override fun onResult(t: HttpResponse<Any>?) {
                        if (isSuccess(t)) {
                            // After a success, the list screen opens with the same order fields,
                            // and finish() takes this screen out of the back stack.
                            SignInListActivity.start(this@SignInDetailActivity, orderId,
                                city, country, orderAddress, roomType, roomArea, amount)

                            finish()

                        } else {
                            // A failed response shows a toast only when the server sent a message.
                            if (t?.msg != null) {
                                CustomToast.showText(this@SignInDetailActivity, t.msg!!)
                            }

                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        CustomToast.showText(this@SignInDetailActivity, "修改失败,请稍后重试!")
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deletes the picture library's cache files when the screen is destroyed.
        PictureFileUtils.deleteAllCacheDirFile(this)
    }

}
