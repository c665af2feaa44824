/*
 * Top-level session helpers forwarding to common.util.ext, plus text checks and a toast; the
 * import alias succeeded names common.util.ext.isSuccess apart from this file's isSuccess.
 */
package frame.android.ext

import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.model.UserModel
import common.util.ext.getValue
import common.util.ext.isSuccess as succeeded
import lib.common.util.CommonUtils

fun isSuccess(response: HttpResponse<*>?): Boolean = response.succeeded()

fun clearUserInfo() = common.util.ext.clearUserInfo()

fun saveUserPhone(phone: String?) = common.util.ext.saveUserPhone(phone)

fun saveUserId(userId: String?) = common.util.ext.saveUserId(userId)

fun saveAccessToken(token: String?) = common.util.ext.saveAccessToken(token)

fun saveUserModel(user: UserModel?) = common.util.ext.saveUserModel(user)

/**
 * The stored value of key, or defaultValue; mode is not used.
 */
fun <T : Any> getPreference(mode: Int, key: String, defaultValue: T): T = getValue(key, defaultValue)

/**
 * Blank text fails here, e.g. " " gives false, while isNonEmpty below gives true for it.
 */
fun hasText(text: CharSequence?): Boolean = text != null && text.isNotBlank()

fun isNonEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

/**
 * Shows msg as a toast.
 */
fun Any?.showMsg(msg: String?) = CommonUtils.showToast(this, msg)
