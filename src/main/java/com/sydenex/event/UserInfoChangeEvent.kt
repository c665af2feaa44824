/*
 * Has no fields or members, so an instance carries only its type.
 */
package com.sydenex.event

class UserInfoChangeEvent {
}
