/*
 * GridLayoutManager that adds nothing to its parent and stays open for subclassing.
 */
package com.sydenex.view.widget.layoutmanage

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

open class CustomGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount)
