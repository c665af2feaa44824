/*
 * Static Java facade over common.util.ext for the login session, stored objects, responses and
 * views; the save methods write the same keys that clearUserInfo removes and isLogin reads.
 */
package ext.common.utils

import android.view.View
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.model.UserModel
import common.util.ext.bindClickListener
import common.util.ext.isSuccess
import common.util.ext.loadObject
import common.util.ext.setVisible

object SessionUtils {

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

    @JvmStatic
    fun isLogin(): Boolean = common.util.ext.isLoggedIn()

    /**
     * Returns what save or saveUserModel stored under the class name, e.g. the UserModel after
     * saveUserModel.
     */
    @JvmStatic
    fun <T> getObject(clazz: Class<T>): T? = loadObject(clazz)

    @JvmStatic
    fun clearUserInfo() = common.util.ext.clearUserInfo()

    @JvmStatic
    fun savePhone(phone: String?) = common.util.ext.saveUserPhone(phone)

    @JvmStatic
    fun saveUserId(userId: String?) = common.util.ext.saveUserId(userId)

    @JvmStatic
    fun saveAccessToken(token: String?) = common.util.ext.saveAccessToken(token)

    @JvmStatic
    fun saveUserModel(user: UserModel?) = common.util.ext.saveUserModel(user)

    /**
     * True for null as well as for an empty collection, so its sense is the opposite of hasItems.
     */
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun setOnClick(view: View?, listener: View.OnClickListener?) = view.bindClickListener(listener)

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setBackgroundRes(view: View?, resId: Int) {
        // A null view is skipped, and resId 0 removes the background.
        view?.setBackgroundResource(resId)
    }
}
