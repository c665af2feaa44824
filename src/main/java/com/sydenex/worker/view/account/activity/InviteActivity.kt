/*
 * Shows the stored user's invite code and a QR image with a logo in its centre under a transparent
 * status bar. The back and copy views share InviteClickListener, and a long press on the QR image
 * goes to InviteLongClickListener.
 */
package com.sydenex.worker.view.account.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import androidx.core.content.ContextCompat

import app.common.util.dpToPxInt
import app.account.callback.InviteClickListener
import app.account.callback.InviteLongClickListener
import com.qiyukf.unicorn.R as UnicornR
import com.sydenex.view.base.activity.BaseActivity
import com.sydenex.worker.R
import com.sydenex.worker.view.account.model.UserModel

import base.ui.utils.UiUtils

import kotlinx.android.synthetic.main.activity_invite.*

class InviteActivity : BaseActivity() {

    // Stays empty when no user model or invite code is stored.
    var inviteCode: String = ""

    override fun getLayoutId(): Int = R.layout.activity_invite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val statusColor = ContextCompat.getColor(this, UnicornR.color.ysf_transparent)
        UiUtils.setStatusBarColor(this, statusColor, false)

        UiUtils.setClickListener(iv_back, InviteClickListener(this))
        UiUtils.setClickListener(tv_copy, InviteClickListener(this))

        UiUtils.readObject(UserModel::class.java)?.invite_code?.let {
            inviteCode = it
        }

        tv_code.text = inviteCode

        // Any failure while decoding the logo or building the QR code is only printed, leaving the
        // image and its long-press listener unset.
        try {
            val centerIcon: Bitmap = BitmapFactory.decodeResource(resources, R.mipmap.account_icon_invite_logo)
            val qrContent = "https://www.qrhost.example/workerapp/"
            // The QR content is a fixed link, not the invite code, drawn at 135 by 135 dp
            // converted to pixels.
            val bitmap = UiUtils.createQRCode(qrContent, dpToPxInt(135), dpToPxInt(135), centerIcon)
            iv_qr_code.setImageBitmap(bitmap)
            iv_qr_code.setOnLongClickListener(InviteLongClickListener(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
