/*
 * Keeps every value in one private SharedPreferences file. The session helpers use fixed keys plus
 * the UserModel class name, which is also the key that save and loadObject use for a UserModel,
 * and clearUserInfo removes exactly those four.
 */
package common.util.ext

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.sydenex.BaseApplication
import com.sydenex.worker.view.account.model.UserModel

// ======================================================================
// 持久化的键值存储（Application 上下文的 SharedPreferences），以及登录用户的会话
// ======================================================================

private const val PREFERENCES_NAME = "app_preferences"
private const val KEY_USER_PHONE = "user_phone"
private const val KEY_USER_ID = "user_id"
private const val KEY_ACCESS_TOKEN = "access_token"

/**
 * Gson turns values into JSON text, so a String is stored with its quotes; e.g. putValue("count",
 * 3) stores 3 and getValue("count", 0) reads it back as 3.
 */
private val gson = Gson()

/**
 * The !! throws while BaseApplication.context is still null, so no helper here works before the
 * application has set it.
 */
private fun preferences(): SharedPreferences =
    BaseApplication.context!!.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

/**
 * Stores value under key as JSON text; a null value removes the key.
 */
fun putValue(key: String, value: Any?) {
    // apply() updates the in-memory map at once and writes to disk in the background, so a
    // following readValue already sees the value.
    preferences().edit().putString(key, value?.let { gson.toJson(it) }).apply()
}

/**
 * The value stored under key, or null when there is none.
 */
fun <T> readValue(key: String, clazz: Class<T>): T? =
    preferences().getString(key, null)?.let { gson.fromJson(it, clazz) }

/**
 * The value stored under key, or defaultValue when there is none.
 */
fun <T : Any> getValue(key: String, defaultValue: T): T = readValue(key, defaultValue.javaClass) ?: defaultValue

/**
 * Stores the object under its class name, so that [loadObject] reads it back.
 */
fun Any.save() = putValue(javaClass.name, this)

/**
 * The object that [save] stored for this class, or null.
 */
fun <T> loadObject(clazz: Class<T>): T? = readValue(clazz.name, clazz)

fun saveUserPhone(phone: String?) = putValue(KEY_USER_PHONE, phone)

fun saveUserId(userId: String?) = putValue(KEY_USER_ID, userId)

fun saveAccessToken(token: String?) = putValue(KEY_ACCESS_TOKEN, token)

fun saveUserModel(user: UserModel?) = putValue(UserModel::class.java.name, user)

fun getUserPhone(): String? = readValue(KEY_USER_PHONE, String::class.java)

fun getUserId(): String? = readValue(KEY_USER_ID, String::class.java)

fun getAccessToken(): String? = readValue(KEY_ACCESS_TOKEN, String::class.java)

/**
 * Logged in while an access token is stored.
 */
fun isLoggedIn(): Boolean = !getAccessToken().isNullOrEmpty()

/**
 * Removes the phone, user id, token and user of the session; other values stay.
 */
fun clearUserInfo() {
    preferences().edit()
        .remove(KEY_USER_PHONE)
        .remove(KEY_USER_ID)
        .remove(KEY_ACCESS_TOKEN)
        .remove(UserModel::class.java.name)
        .apply()
}
