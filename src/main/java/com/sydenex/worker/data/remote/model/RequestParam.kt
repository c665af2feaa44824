/*
 * Collects request parameters in insertion order and turns them into either a JSON body or a
 * multipart form. Both builders go through withSession, which works on a copy of the map, so
 * building a body never changes the stored parameters.
 */
package com.sydenex.worker.data.remote.model

import com.google.gson.Gson
import com.sydenex.BaseApplication
import common.util.ext.getAccessToken
import common.util.ext.getUserId
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * The parameters of one request. The saved access token and user id of the logged-in user travel
 * with every request as "access_token" and "user_id", unless the caller set them.
 */
class RequestParam {

    private val params = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): RequestParam {
        // A repeated key replaces the earlier value but keeps its first position; the method
        // returns this so calls can be chained.
        params[key] = value
        return this
    }

    /**
     * The parameters as one JSON object.
     */
    fun createRequestBody(): RequestBody {
        return gson.toJson(withSession()).toRequestBody(JSON)
    }

    /**
     * The parameters as a multipart form: File values as file parts, the others as text parts.
     */
    fun createFileRequestBody(): RequestBody {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((key, value) in withSession()) {
            when (value) {
                // Null values are left out of the form, and other objects become their Gson JSON
                // text.
                null -> Unit
                is File -> builder.addFormDataPart(key, value.name, value.asRequestBody(mediaTypeOf(value)))
                is String -> builder.addFormDataPart(key, value)
                is Number, is Boolean -> builder.addFormDataPart(key, value.toString())
                else -> builder.addFormDataPart(key, gson.toJson(value))
            }
        }
        return builder.build()
    }

    private fun withSession(): Map<String, Any?> {
        val all = LinkedHashMap(params)
        // Without an application context no session values are added.
        if (BaseApplication.context != null) {
            // Added only when a value exists and the caller has not put the key, even with a null
            // value, so a caller's own "access_token" always wins.
            getAccessToken()?.let { if (!all.containsKey("access_token")) all["access_token"] = it }
            getUserId()?.let { if (!all.containsKey("user_id")) all["user_id"] = it }
        }
        return all
    }

    /**
     * The extension is lowercased, so "PHOTO.JPG" goes as image/jpeg; anything else, such as webp,
     * goes as application/octet-stream.
     */
    private fun mediaTypeOf(file: File) = when (file.extension.lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        else -> "application/octet-stream"
    }.toMediaType()

    /**
     * Shows only the caller's parameters, without the session values.
     */
    override fun toString(): String = params.toString()

    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()
        private val gson = Gson()
    }
}
