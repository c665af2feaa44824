/*
 * Gatekeeping checks that run before user actions. The validate methods read login or cached user
 * state through PreferenceUtils and return true when the action may proceed. Otherwise they return
 * false after showing a ValidateCheckDialog whose confirm opens the matching login, certification
 * or terms screen, or after opening that screen directly where isShowDialog is false. The
 * remaining methods only show prompt dialogs, and all navigation goes through the private
 * startActivity.
 */
package com.sydenex.worker.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sydenex.worker.R
import com.sydenex.worker.view.account.activity.RegisterActivity
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.identityauth.OccupationCertificationStep1Activity
import com.sydenex.worker.view.identityauth.RealNameCertificationStep1Activity
import com.sydenex.worker.view.identityauth.dialog.CommonDialog
import com.sydenex.worker.view.identityauth.dialog.ValidateCheckDialog
import com.sydenex.worker.view.order.dialog.TakeOrderWithDateErrorDialog
import framework.app.util.PreferenceUtils
import java.io.Serializable

class UserCheckHelper: Serializable {
    /**
     * Same lazily created, synchronized singleton as AddressHelper, with readResolve below
     * returning the shared instance after deserialization.
     */
    companion object Companion {
        private var sInstance: UserCheckHelper? = null

        val instance: UserCheckHelper
            @JvmName("instance") get() = getInstance()

        @Synchronized
        fun getInstance(): UserCheckHelper {
            if (sInstance == null) {
                sInstance = UserCheckHelper()
            }
            return sInstance!!
        }
    }

    private fun readResolve(): Any {
        return getInstance()
    }

    /**
     * Returns true only when PreferenceUtils reports a successful login. Otherwise it sends the
     * user toward RegisterActivity, through a centered confirm dialog or immediately, and returns
     * false.
     */
    fun validateLogin(activity: FragmentActivity, isShowDialog: Boolean): Boolean {
        // 登录校验
        if (!PreferenceUtils.isLoginSuccess()) {
            if (isShowDialog) {
                ValidateCheckDialog.newBuilder(activity, activity.supportFragmentManager)
                      .setTitleText(R.string.home_dialog_login_title)
                      .setContentText(R.string.home_dialog_login_content)
                      .setConfirmText(R.string.home_dialog_login_confirm)
                      .apply { contentGravity = Gravity.CENTER }
                      .setListener(object : ValidateCheckDialog.Listener {
                          override fun onPositiveClick(view: View): Boolean {
                              // 跳转登录界面
                              startActivity(activity, RegisterActivity::class.java)
                              return super.onPositiveClick(view)
                          }
                      })
                      .show()
            } else {
                // 跳转登录界面
                startActivity(activity, RegisterActivity::class.java)
            }
            return false
        } else {
            return true
        }
    }

    fun validateOccupationIdentify(activity: FragmentActivity, isShowDialog: Boolean): Boolean {
        val userModel = PreferenceUtils.readModel(UserModel::class.java)
        // A missing cached UserModel counts as passing, as does work_type_status 2; any other
        // status, such as 0 or 1, blocks the action and prompts for occupation certification.
        if (userModel == null || userModel.work_type_status == 2) {
            return true
        } else {
            if (isShowDialog) {
                showOccupationIdentifyDialog(activity)
            } else {
                // 跳转认证界面
                startActivity(activity, OccupationCertificationStep1Activity::class.java)
            }
            return false
        }
    }

    fun showOccupationStatusDialog(activity: FragmentActivity) {
        val userModel = PreferenceUtils.readModel(UserModel::class.java)
        // Elvis binds tighter than ==, so this reads (status ?: 0) == 0: a missing user or status
        // 0 selects the certification prompt, and any other value selects the non-cancelable
        // informational dialog, which has no listener.
        val isHasCheckOccupation = userModel?.work_type_status ?: 0 == 0
        if (isHasCheckOccupation) {
            showOccupationIdentifyDialog(activity)
        } else {
            ValidateCheckDialog.newBuilder(activity, activity.supportFragmentManager)
                  .setTitleText(R.string.home_dialog_occupation_title)
                  .setContentText(R.string.home_dialog_occupation_content2)
                  .setConfirmText(R.string.dialog_identify_occupation_positive)
                  .apply { cancelable = false }.show()
        }
    }

    /**
     * Shared by validateOccupationIdentify and showOccupationStatusDialog; confirming opens the
     * first occupation certification step.
     */
    fun showOccupationIdentifyDialog(activity: FragmentActivity) {
        // 前往认证提示弹窗
        ValidateCheckDialog.newBuilder(activity, activity.supportFragmentManager)
              .setTitleText(R.string.home_dialog_occupation_title)
              .setContentText(R.string.home_dialog_occupation_content)
              .setConfirmText(R.string.dialog_identify_occupation_positive)
              .setListener(object : ValidateCheckDialog.Listener {
                  override fun onPositiveClick(view: View): Boolean {
                      startActivity(activity, OccupationCertificationStep1Activity::class.java)
                      return super.onPositiveClick(view)
                  }
              })
              .show()
    }

    fun showTakeOrderWithDateErrorDialog(activity: FragmentActivity) {
        TakeOrderWithDateErrorDialog.Builder(activity, activity.supportFragmentManager, TakeOrderWithDateErrorDialog::class.java)
              .show()
    }

    fun validateUserIdentify(activity: FragmentActivity, isShowDialog: Boolean): Boolean {
        val userModel = PreferenceUtils.readModel(UserModel::class.java)
        // Passes when no UserModel is cached or identify_status is the string "1". Otherwise the
        // user is routed to the first real-name certification step and false is returned.
        return if (userModel == null || "1" == userModel.identify_status) {
            true
        } else {
            if (isShowDialog) {
                ValidateCheckDialog.newBuilder(activity, activity.supportFragmentManager)
                      .setListener(object : ValidateCheckDialog.Listener {
                          override fun onPositiveClick(view: View): Boolean {
                              startActivity(activity, RealNameCertificationStep1Activity::class.java)
                              return super.onPositiveClick(view)
                          }
                      })
                      .show()
            } else {
                startActivity(activity, RealNameCertificationStep1Activity::class.java)
            }
            false
        }
    }

    fun validateOrderTerms(activity: FragmentActivity): Boolean {
        // 上传服务协议页面读取记录的key
        val key = String.format("has_read_order_tips_%s", PreferenceUtils.getUserId())

        // 是否已查看并阅读了服务协议
        val hasReadTips = PreferenceUtils.readForeverOrDefault(key, false)
        if (!hasReadTips) {
            // Confirming leads to the terms screen through TermsDialogListener, but false is
            // returned right away, before the user responds.
            ValidateCheckDialog.newBuilder(activity, activity.supportFragmentManager)
                  .setTitleText(R.string.home_dialog_order_title)
                  .setContentText(R.string.home_dialog_order_content)
                  .setConfirmText(R.string.home_dialog_order_confirm)
                  .apply { contentGravity = Gravity.CENTER }
                  .setListener(TermsDialogListener(activity))
                  .show()
            return false
        }
        return true
    }

    fun showBindBankCardErrorDialog(activity: FragmentActivity) {
        // Informational dialog whose listener only applies the default positive-click behavior.
        CommonDialog.Builder(activity, activity.supportFragmentManager, CommonDialog::class.java)
              .setTitle(activity.getText(R.string.wallet_dialog_bind_title))
              .setMessage(activity.getText(R.string.wallet_dialog_bind_card_error))
              .setListener(CommonDialogListener()).apply {
                  show()
              }
    }

    /**
     * Every caller passes an Activity, so the plain Intent needs no new-task flag.
     */
    private fun startActivity(context: Context, target: Class<out Activity>) {
        context.startActivity(Intent(context, target))
    }
}
