package com.sydenex.owner.view.messages.model

import com.qiyukf.nimlib.sdk.msg.model.IMMessage

/** The customer-service row of the message list: the last message and the unread count. */
class MessageModel(val message: IMMessage?, val unreadCount: Int)
