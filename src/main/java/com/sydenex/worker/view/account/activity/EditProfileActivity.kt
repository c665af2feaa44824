/*
 * Shows and edits the signed-in worker's profile. It reads the stored UserModel into the rows,
 * sends row clicks to other screens or to WeChat binding, saves the self-introduction and changes
 * the avatar. The avatar path runs from a camera permission request to a capture or gallery
 * result, then to a system crop that writes into a new MediaStore entry, then to a file lookup for
 * that entry and an upload. After the upload, the merged model is saved and posted. userModel is
 * the shared state: showUserInfo sets it, the nickname screen receives it and the upload merges
 * into it.
 */
package com.sydenex.worker.view.account.activity

import android.Manifest
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import app.network.LifecycleScopes
import app.network.NetworkSubscriber
import app.toast.CustomToast
import app.common.util.hasText
import com.sydenex.event.UserInfoChangeEvent
import app.network.api.ApiClient
import app.account.callback.CityInfoObserver
import app.account.callback.EditProfilePermissionConsumer
import app.account.callback.WorkerDescObserver
import app.permission.rx.PermissionRequester
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.helper.AddressHelper
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.address.activity.AddressHomeActivity
import com.sydenex.worker.view.address.model.RegionBean
import com.sydenex.worker.view.identityauth.OccupationCertificationStep1Activity
import com.sydenex.worker.view.identityauth.RealNameCertificationStep1Activity
import com.sydenex.worker.wxapi.WeixinApiHelper

import base.ui.utils.UiUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.activity_edit_profile.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EditProfileActivity : ToolbarActivity() {

    /**
     * Holds the last model passed to showUserInfo. While it is null, the nickname screen receives
     * null and a successful avatar upload saves and posts nothing.
     */
    private var userModel: UserModel? = null

    private var weixinApiHelper: WeixinApiHelper? = null

    private val permissionRequester = PermissionRequester(this)

    override fun getContentLayoutId(): Int = R.layout.activity_edit_profile

    override fun useEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("个人资料")
        loadUserInfo()

        // Replaces the VM policy with one built from an empty builder, which enables no StrictMode
        // checks, so no file Uri exposure check runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
        }

        //相关认证、Item点击事件
        UiUtils.setClickListener(clRealNameAuthentication, ::onViewClick)
        UiUtils.setClickListener(clNickName, ::onViewClick)
        UiUtils.setClickListener(clBindingPhone, ::onViewClick)
        UiUtils.setClickListener(llChangeAvatar, ::onViewClick)
        UiUtils.setClickListener(clBindingWeixin, ::onViewClick)
        UiUtils.setClickListener(clBindingAliPay, ::onViewClick)
        UiUtils.setClickListener(clOccupationAuthentication, ::onViewClick)
        UiUtils.setClickListener(clServiceCity, ::onViewClick)
        UiUtils.setClickListener(tvSave, ::onViewClick)

        weixinApiHelper = WeixinApiHelper(this, this)

        // Fetches region data first; only on success does onSuccess request all regions from the
        // server and hand both to CityInfoObserver.
        requestAllAddressInfo()
    }

    /**
     * Handles clicks for every row registered in onCreate. A null view or an id not listed here
     * does nothing.
     */
    fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.clNickName -> {
                val bundle = Bundle()
                bundle.putParcelable("USER_MODEL", userModel)
                // The edited result comes back in onActivityResult under REQUEST_CODE_NICKNAME.
                startActivityForResult(Intent(this, EditNickNameActivity::class.java).putExtras(bundle), REQUEST_CODE_NICKNAME)
            }

            //微信授权绑定
            R.id.clBindingWeixin -> {
                weixinApiHelper?.apply {
                    // pendingAction is set before the request is sent, which marks this WeChat
                    // auth request as a bind.
                    pendingAction = WeixinApiHelper.ACTION_BIND_WE_CHAT
                    sendAuthRequest()
                }
            }

            R.id.clRealNameAuthentication -> launchActivity(RealNameCertificationStep1Activity::class.java)

            R.id.llChangeAvatar -> openCamera()

            R.id.clBindingPhone -> {
            }

            //支付宝绑定
            R.id.clBindingAliPay -> CustomToast.ToastUtils.show(this, "bind alipay")

            //跳转选择城市
            R.id.clServiceCity -> launchActivity(AddressHomeActivity::class.java)

            //跳转职业认证信息
            R.id.clOccupationAuthentication -> launchActivity(OccupationCertificationStep1Activity::class.java)

            //保存
            R.id.tvSave -> {
                val workerDesc = etSelfIntroduction.text.toString()
                // Empty text sends nothing. Any non-empty text is sent exactly as typed, so
                // whitespace-only text is still sent.
                if (workerDesc.isNotEmpty()) {
                    val param = RequestParam()
                    param.put("worker_desc", workerDesc)
                    ApiClient.getWorkTypeApi().updateWorkerDesc(param.createRequestBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(LifecycleScopes.bindToLifecycle(this))
                        .subscribe(WorkerDescObserver(this, workerDesc))
                }
            }
        }
    }

    private fun requestAllAddressInfo() {
        AddressHelper.getInstance().getAllAddressInfo(this, ::onSuccess, ::onError)
    }

    /**
     * A null list stops here: no request is made and no dialog is changed.
     */
    private fun onSuccess(list: List<RegionBean>?) {
        if (list != null) {
            val param = RequestParam()
            ApiClient.getAreaApi().getAllRegions(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this))
                .subscribe(CityInfoObserver(this, list))
        }
    }

    private fun onError(throwable: Throwable) {
        // Only dismisses the progress dialog; the error itself is not shown.
        dismissProgressDialog()
    }

    private fun loadUserInfo() {
        // readObject may return null, and showUserInfo accepts that, so let only passes the value
        // on.
        UiUtils.readObject(UserModel::class.java).let { showUserInfo(it) }
    }

    /**
     * @param userModel：用户信息数据
     */
    private fun showUserInfo(userModel: UserModel?) {
        // Stored even when null, which clears the previous model while the views keep what they
        // already show.
        this.userModel = userModel
        if (userModel != null) {
            // Compared as the string "1", so any other value, including null, counts as not
            // verified.
            val authentication = "1" == userModel.identify_status
            ivAvatar.setImageUrl(userModel.avatar)
            // Real-name verification also locks the nickname row, because setBindingState disables
            // its receiver when passed true.
            clNickName.setBindingState(tvNickName, authentication)
            // The real name is shown in place of the nickname whenever it has text.
            tvNickName.text = if (userModel.real_name.hasText()) userModel.real_name else userModel.nick_name
            tvLevel.text = userModel.level
            with(tvLevel) {
                UiUtils.setDrawableLeft(this, R.mipmap.account_icon_level)
                UiUtils.setVisibility(this, View.VISIBLE)
            }
            // Fixed text here, not read from the model.
            tvServiceCity.text = "全深圳"
            val bindingPhone = userModel.phone.hasText()
            clBindingPhone.setBindingState(tvBindingPhone, bindingPhone)
            // Counts as bound only when bind_weixin is exactly 1.
            clBindingWeixin.setBindingState(tvBindingWeixin, userModel.bind_weixin == 1)
            clRealNameAuthentication.setBindingState(tvRealNameAuthentication, authentication)
            tvRealNameAuthentication.text = if (authentication) "已认证" else "去认证"

            //认证审核状态 （1待审核 2已认证 3变更信息审核中）
            var certification = false
            var certificationText = "去认证"
            // For example, status 2 gives "已认证" and a disabled row. Any value other than 1, 2 or 3
            // leaves "去认证" and keeps the row clickable.
            when (userModel.work_type_status) {
                1 -> {
                    certification = true
                    certificationText = "待审核"
                }
                2 -> {
                    certification = true
                    certificationText = "已认证"
                }
                3 -> {
                    certification = true
                    certificationText = "更改认证待审核中"
                }
            }
            clOccupationAuthentication.setBindingState(tvOccupationAuthentication, certification)
            tvOccupationAuthentication.text = certificationText

            val workDesc = userModel.worker_desc
            // The cursor is moved to the end so typing continues after the loaded text. A null
            // description leaves the field as it was.
            if (workDesc != null) {
                etSelfIntroduction.setText(workDesc)
                etSelfIntroduction.setSelection(workDesc.length)
            }
        }
    }

    /**
     * With true, shows "已绑定" in grey, disables the row so onViewClick no longer fires for it, and
     * removes the label's drawables. With false, shows "去绑定" in orange but does not restore
     * drawables removed earlier.
     */
    private fun View.setBindingState(tvBindingState: TextView, authentication: Boolean) {
        tvBindingState.text = if (authentication) "已绑定" else "去绑定"
        tvBindingState.setTextColor(Color.parseColor(if (authentication) "#BABABA" else "#F29448"))
        isEnabled = !authentication
        if (authentication) {
            tvBindingState.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * 申请拍照所需权限
     */
    private fun openCamera() {
        // From Android 11 (R) only CAMERA is requested; below that, storage write permission is
        // asked for together with it.
        var permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = arrayOf(Manifest.permission.CAMERA)
        }
        // What happens after the user answers is handled by EditProfilePermissionConsumer.
        permissionRequester.request(*permissions)
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(EditProfilePermissionConsumer(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChangeEvent(event: UserInfoChangeEvent) {
        // Any UserInfoChangeEvent makes the screen reload from the stored model.
        loadUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignSuccessEvent(event: UserModel) {
        // Shows a posted model directly, without reading storage.
        showUserInfo(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code other than RESULT_OK, such as a cancelled crop, is ignored for every
        // request.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_NICKNAME -> {
                    val userModel = data?.getParcelableExtra("userModel") as UserModel?
                    userModel?.let {
                        this.userModel = it
                        // The screen is then redrawn from the stored model by loadUserInfo.
                        loadUserInfo()
                    }
                }
                // Crops the image at cameraUri; nothing happens if it is null.
                REQUEST_CAPTURE -> cameraUri?.let { startCrop(it) }

                REQUEST_CROP -> {
                    data?.getParcelableExtra<Bitmap>("return-data")
                    // The cropped image is read from the MediaStore entry that startCrop created,
                    // not from the result extras.
                    cropOutputUri?.let { cropUri ->
                        try {
                            // A null file, from an unknown scheme or an empty path, ends here with
                            // no upload and no message. Thrown errors show the failure toast
                            // instead.
                            getFileFromUri(cropUri)?.let {
                                // The avatar view is updated before the upload runs, so it shows
                                // the new image even if the upload then fails.
                                ivAvatar?.setImageUrl(it)
                                uploadAvatar(it)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            CustomToast.ToastUtils.show(this, "修改失败,请稍后重试!")
                        }
                    }
                }

                REQUEST_GALLERY -> {
                    // A gallery result is cropped from the Uri it returns; a missing Uri does
                    // nothing.
                    data?.data?.let { startCrop(it) }
                }
            }
        }
    }

    /**
     * Source image for the crop after a REQUEST_CAPTURE result.
     */
    var cameraUri: Uri? = null
    /**
     * Target of the crop. It is replaced on each startCrop and read when REQUEST_CROP returns.
     */
    private var cropOutputUri: Uri? = null

    private fun startCrop(uri: Uri) {
        //创建一个uri,用来保存剪切好的图片
        cropOutputUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(uri, "image/*")
        // Grants the crop app read access to the source Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        //可以剪切
        intent.putExtra("crop", true)
        //裁剪框的比例，1：1
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        //剪切后的大小
        intent.putExtra("outputX", 150)
        intent.putExtra("outputY", 150)
        intent.putExtra("output", cropOutputUri)
        // With return-data false the crop app writes to the output Uri instead of returning a
        // bitmap, which is why REQUEST_CROP reads cropOutputUri.
        intent.putExtra("return-data", false)
        startActivityForResult(intent, REQUEST_CROP)
    }

    /**
     * content: Uris are resolved through the DATA column to a filesystem path, file: Uris use
     * their path directly, and any other scheme gives null. If the cursor has no rows, getString
     * throws (the cursor is still closed), and the catch around the REQUEST_CROP call reports it.
     */
    private fun getFileFromUri(uri: Uri): File? {
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = contentResolver.query(uri, filePathColumn, null, null, null)
                cursor?.use {
                    it.moveToFirst()
                    // If the DATA column is missing, the index is -1 and getString throws into the
                    // caller's catch.
                    val columnIndex = it.getColumnIndex(filePathColumn[0])
                    val imagePath: String = it.getString(columnIndex)
                    if (!TextUtils.isEmpty(imagePath)) {
                        return File(imagePath)
                    }
                }
            }
            ContentResolver.SCHEME_FILE -> return File(uri.path)
            else -> {
            }
        }
        return null
    }

    private fun uploadAvatar(avatar: File) {
        val param = RequestParam()
        param.put("image", avatar)
        // The file goes under the "image" key in a body built by createFileRequestBody.
        ApiClient.getAccountApi().uploadImage(param.createFileRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(object : NetworkSubscriber<HttpResponse<UserModel?>>(this) {
                override fun onResult(response: HttpResponse<UserModel?>) {
                    // Success needs both UiUtils.isSuccess and non-null data. Anything else falls
                    // through to onError, which shows the failure toast.
                    if (UiUtils.isSuccess(response)) {
                        response.getData()?.let {
                            CustomToast.ToastUtils.show(this@EditProfileActivity, "修改成功!")
                            val userModel = this@EditProfileActivity.userModel
                            // The returned fields are merged into the current model, which is then
                            // saved and posted. With no current model, the success toast still
                            // shows but nothing is saved or posted.
                            userModel?.merge(it)
                            if (userModel != null) {
                                UiUtils.saveObject(userModel)
                                this@EditProfileActivity.postEvent(userModel)
                            }
                            // Returning here skips the failure call below.
                            return
                        }
                    }
                    onError(Exception("Failure"))
                }

                override fun onError(e: Throwable) {
                    // The base handling runs first, then the failure toast is shown.
                    super.onError(e)
                    CustomToast.ToastUtils.show(this@EditProfileActivity, "修改失败,请稍后重试!")
                }

            })
    }

    companion object {
        /**
         * Request codes that onActivityResult tells apart; this class itself only starts
         * REQUEST_CODE_NICKNAME and REQUEST_CROP.
         */
        const val REQUEST_CODE_NICKNAME = 110
        const val REQUEST_GALLERY = 111
        const val REQUEST_CAPTURE = 112
        const val REQUEST_CROP = 113
    }
}
