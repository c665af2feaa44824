/*
 * LinearLayoutManager that adds nothing to its parent and is open for subclassing.
 */
package com.sydenex.view.widget.layoutmanage

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

open class CustomLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
