/*
 * Configures and starts the Unicorn customer-service SDK. It builds YSFOptions with a status-bar
 * notification config, the chat avatars and a GIF image loader, sets the notification icon,
 * entrance activity and extra type, and then calls Unicorn.init with a Glide-backed image loader.
 * The right avatar comes from the saved UserModel when one loads; otherwise it is a default
 * portrait drawable URI.
 */
package app.push

import android.content.Context
import app.imageloader.GlideImageLoader
import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig
import com.qiyukf.nimlib.sdk.msg.constant.NotificationExtraTypeEnum
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.sydenex.worker.R
import com.sydenex.worker.view.account.model.UserModel
import com.sydenex.worker.view.messages.MsgUnicornGifImageLoader
import com.sydenex.worker.view.messages.activity.MessagesServiceActivity
import lib.common.util.CommonUtils

object UnicornInitializer {
    /**
     * 初始化七鱼
     */
    fun initUnicorn(context: Context) {
        val options = YSFOptions()
        // A config object must be assigned here because the notification settings below
        // dereference it.
        options.statusBarNotificationConfig = StatusBarNotificationConfig()
        var customization = UICustomization()
        val user = CommonUtils.loadModel(UserModel::class.java)
        if (user != null){
            customization.rightAvatar = user.avatar
            options.uiCustomization = customization
        }else{
            customization.rightAvatar = CommonUtils.getResourceUri(this, context.packageName, R.drawable.bg_portrait_default)
            options.uiCustomization = customization
        }
        // The left avatar is the service logo drawable, whether or not a user is stored.
        customization.leftAvatar = CommonUtils.getResourceUri(this, context.packageName, R.drawable.icon_service_logo)

        //图片引擎
        options.gifImageLoader = MsgUnicornGifImageLoader(context)

        options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.ic_message
        options.statusBarNotificationConfig.notificationEntrance = MessagesServiceActivity::class.java
        options.statusBarNotificationConfig.notificationExtraType = NotificationExtraTypeEnum.MESSAGE

        // Init runs last so that every option above is set before the SDK receives them.
        Unicorn.init(context, "YOUR_QIYU_APP_KEY", options, GlideImageLoader(context))
    }
}
