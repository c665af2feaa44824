/*
 * Has no members; instances are built from a type, an optional extra string and flags.
 */
package com.sydenex.event

class WeChatPayResultEvent (type: Int, extra: String?, flags: Int) {
}
