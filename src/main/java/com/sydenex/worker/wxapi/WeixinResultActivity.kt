/*
 * Shows the page that WXEntryActivity opens with a forwarded WeChat result. Only COMMAND_SENDAUTH
 * acts: its code goes into a token-exchange URL on the app server, which AccessTokenCallback
 * requests. finishWithCancel posts a failed WeiXinUserModel for WeixinApiHelper. detectCharset
 * guesses a charset for a string.
 */
package com.sydenex.worker.wxapi

import android.app.Activity
import android.os.Bundle
import app.core.log.Logger
import app.core.module.callback.AccessTokenCallback
import app.network.config.AppConstants
import app.network.http.HttpClient
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.sydenex.worker.R
import org.greenrobot.eventbus.EventBus
import java.nio.charset.Charset
import java.util.Locale

class WeixinResultActivity : Activity() {

    companion object {
        /**
         * 连续判断多种编码格式
         *
         * @param sourceString 要判断的字符串
         * @return 编码格式
         */
        @JvmStatic
        fun detectCharset(activity: WeixinResultActivity, sourceString: String): String {
            //新建一个字符串数组，用于存放欲测的字符编码
            val charsets = arrayOf("Shift_JIS", "GB2312", "UTF-8", "GBK", "ISO-8859-1", "Big5", "UTF-16LE", "EUC-JP")
            //先将目标字符串使用默认的编码方式（UTF-8）编码成字节数组
            val source: ByteArray = sourceString.toByteArray()
            // Candidates are tried in array order and the first decoding that gives back the
            // original string wins, even if later names would also match.
            for (charset: String in charsets) {
                try {
                    // 用测试的编码格式将字节数组重新构建成字符串，再与源字符串比较
                    if (sourceString == String(source, Charset.forName(charset))) {
                        //若相等，则表示此编码格式是可用编码格式之一
                        return charset
                    }
                } catch (e: Exception) {
                    // Names the runtime does not support throw here and are skipped.
                    Logger.log("Code>>>" + e.message)
                }
            }

            // Fallback used when no candidate reproduces the string.
            return "ISO-8859-1"
        }
    }

    fun finishWithCancel() {
        // WeixinApiHelper.onWeChatResult receives this model and treats it as a failure for login
        // or bind.
        EventBus.getDefault().post(WeiXinUserModel(false))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weixin_result)

        val bundle = intent.extras
        // type is null when there are no extras, and then no branch matches.
        val type = bundle?.getInt("TYPE")
        when (type) {
            ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX -> {
            }
            ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX -> {
            }
            ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE -> {
            }
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
            }
            ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW -> {
            }
            ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW -> {
            }
            ConstantsAPI.COMMAND_SENDAUTH -> {
                // bundle cannot be null here because type was read from it; a missing code becomes
                // an empty string.
                val code = bundle!!.getString("CODE", "")
                // No app secret in the app: the server this call goes to holds it and trades the code.
                val getTokenUrl = String.format(
                    Locale.US,
                    AppConstants.BASE_URL + "sns/oauth2/access_token?appid=%s&code=%s&grant_type=authorization_code",
                    "YOUR_WECHAT_APP_ID", code
                )
                // The response is handled by an AccessTokenCallback built with this activity.
                HttpClient.getInstance().request(getTokenUrl,
                    AccessTokenCallback(this)
                )
            }
        }
    }
}
