/*
 * Nickname editor: onCreate prefills the field from a UserModel extra, and tapping the toolbar
 * "complete" item validates the trimmed text before posting user_id and nick_name to the account
 * API. The request subscribes on the io scheduler, delivers on the main thread, is bound to this
 * activity through LifecycleScopes, and reports to a NickNameObserver given this activity.
 * updateUserInfo swaps the held user, which the next "complete" tap compares against.
 */
package com.sydenex.worker.view.account.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.compoundtext.ClearAppCompatEditText
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.account.model.UserModel

import app.account.callback.NickNameObserver

import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.toast.CustomToast

import base.util.ext.textTrimToNull

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class EditNickNameActivity : ToolbarActivity() {

    /**
     * Source of both the prefilled text and the user_id sent; null if the extra is absent.
     */
    var user: UserModel? = null

    fun updateUserInfo(userModel: UserModel) {
        user = userModel
    }

    override fun getLayoutId() = R.layout.activity_edit_nick_name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("设置昵称")
        user = getBundleExtras().getParcelable<UserModel>("USER_MODEL")
        // If the view lookup returns null, the field is simply left blank.
        val editText: EditText? = findViewById<ClearAppCompatEditText?>(R.id.edit_text)
        editText?.setText(user?.nick_name)

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.complete_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.complete -> {
                val nickName = textTrimToNull(findViewById<ClearAppCompatEditText>(R.id.edit_text))
                // Null or empty input shows a toast and consumes the tap without sending anything.
                if (nickName.isNullOrEmpty()) {
                    CustomToast.maker.showToast(this,"请输入昵称！")
                    return true
                }

                // String equality is exact and case-sensitive: old "Tom" and new "tom" proceed to
                // the request. With user null, the right side is null, so any non-empty name
                // passes.
                if (nickName == user?.nick_name) {
                    //代表昵称没有改变
                    CustomToast.maker.showToast(this,"输入的昵称不能和之前的昵称相同！")
                    return true
                }
                val params = RequestParam().apply {
                    // If user is null, user_id is put as null.
                    put("user_id", user?.user_id)
                    put("nick_name", nickName)
                }
                ApiClient.getAccountApi().updateUserInfo(params.createRequestBody())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(LifecycleScopes.bindToLifecycle(this))
                    .subscribe(NickNameObserver(this))
                // The tap is consumed right after subscribing; the outcome arrives later in
                // NickNameObserver.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
