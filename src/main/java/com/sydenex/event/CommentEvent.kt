/*
 * Immutable holder pairing an Int position with a String recordId; equals, hashCode and copy come
 * from the data class.
 */
package com.sydenex.event

data class CommentEvent (val position:Int, val recordId:String){
}
