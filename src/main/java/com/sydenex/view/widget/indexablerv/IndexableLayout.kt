/*
 * Builds a flat row list from the section adapter's data. Each IndexEntity gets a pinyin key from
 * its index field, items are sorted by first letter with "#" last, and a String header row goes
 * before each letter group. The inner RowAdapter draws String rows through the section adapter's
 * title holders and all other rows as items. The letter bar is rebuilt from the same rows. rows is
 * shared by rebuild, the adapter and the touch handler, and the observer on the section adapter
 * reruns rebuild whenever its data changes.
 */
package com.sydenex.view.widget.indexablerv

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.widget.index.entity.IndexEntity
import app.ui.quantity.section.SectionAdapter
import app.ui.quantity.section.SectionItem
import com.github.promeg.pinyinhelper.Pinyin

/**
 * A list grouped under the first pinyin letter of each entry (A-Z, then "#"), with a letter bar on
 * the right that scrolls to a group and shows the touched letter in an overlay.
 */
class IndexableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** true: the letter bar shows only the letters of the data; false: all letters. */
    var supportDynamicShow = true
    private var compareMode = 0
    private var sectionAdapter: SectionAdapter? = null
    private val rows = ArrayList<Any>()
    private val recyclerView = RecyclerView(context)
    private val indexBar = LinearLayout(context)
    private val overlay = TextView(context)
    private val rowAdapter = RowAdapter()
    /**
     * A single fixed instance, so setAdapter removes exactly the object it added; the Int it
     * receives is ignored.
     */
    private val observer: (Int) -> Unit = { rebuild() }

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = rowAdapter
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        indexBar.orientation = LinearLayout.VERTICAL
        indexBar.gravity = Gravity.CENTER
        indexBar.setOnTouchListener { v, event -> onIndexTouch(v, event) }
        addView(indexBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
        overlay.gravity = Gravity.CENTER
        overlay.textSize = 28f
        overlay.setTextColor(Color.WHITE)
        overlay.visibility = View.GONE
        // A 72dp square, for example 216 px at density 3.
        val size = (72 * resources.displayMetrics.density).toInt()
        addView(overlay, LayoutParams(size, size, Gravity.CENTER))
    }

    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        // Index touches scroll only with a LinearLayoutManager or a subclass; with any other
        // manager they only show the overlay.
        recyclerView.layoutManager = layoutManager
    }

    fun setOverlayStyle_MaterialDesign(color: Int) {
        overlay.setBackgroundColor(color)
    }

    /** 0: sort by the first letter only, keeping the given order inside a group; else by whole pinyin. */
    fun setCompareMode(mode: Int) {
        compareMode = mode
    }

    fun setAdapter(adapter: SectionAdapter?) {
        // Detaching from the old adapter first stops its later changes from rebuilding this list;
        // a null adapter leaves an empty list and an empty bar.
        sectionAdapter?.dataSetObservable?.observers?.remove(observer)
        sectionAdapter = adapter
        adapter?.dataSetObservable?.observers?.add(observer)
        rebuild()
    }

    private fun letterOf(pinyin: String): String {
        // An empty pinyin, which every item that is not an IndexEntity gets, falls into "#";
        // "zhang" gives "Z" and "123abc" gives "#".
        val first = pinyin.firstOrNull()?.uppercaseChar() ?: return "#"
        return if (first in 'A'..'Z') first.toString() else "#"
    }

    private fun rebuild() {
        val items = sectionAdapter?.dataList ?: emptyList()
        val keyed = items.map { item ->
            val pinyin = if (item is IndexEntity) Pinyin.toPinyin(item.getIndexField(), "") else ""
            // The computed pinyin is also stored on the entity itself.
            if (item is IndexEntity) item.setCityPinyin(pinyin)
            Pair(pinyin, item)
        }
        val sorted = keyed.sortedWith(Comparator { a, b ->
            val la = letterOf(a.first)
            val lb = letterOf(b.first)
            when {
                // For different groups, "#" sorts after every letter and letters compare
                // alphabetically, so "B" comes before "Z" and "Z" before "#".
                la != lb -> if (la == "#") 1 else if (lb == "#") -1 else la.compareTo(lb)
                // Items in one group count as equal, and sortedWith is stable, so they keep their
                // dataList order. In the other mode the full pinyin decides, so "zhang" comes
                // before "zhao".
                compareMode == 0 -> 0
                else -> a.first.compareTo(b.first)
            }
        })
        rows.clear()
        var current: String? = null
        for ((pinyin, item) in sorted) {
            val letter = letterOf(pinyin)
            if (letter != current) {
                // A header is added only when the letter changes. For example, pinyins "beijing",
                // "anqing" and "" give rows "A", the anqing item, "B", the beijing item, "#" and
                // the last item.
                rows.add(letter)
                current = letter
            }
            rows.add(item)
        }
        rowAdapter.notifyDataSetChanged()
        buildIndexBar()
    }

    private fun buildIndexBar() {
        indexBar.removeAllViews()
        // Dynamic mode takes the header strings in row order, so the bar lists only letters that
        // have items; static mode always lists 27 entries. A change to supportDynamicShow takes
        // effect only at the next rebuild.
        val letters = if (supportDynamicShow) rows.filterIsInstance<String>()
        else ('A'..'Z').map { it.toString() } + "#"
        for (letter in letters) {
            val text = TextView(context)
            text.text = letter
            text.textSize = 11f
            text.gravity = Gravity.CENTER
            val pad = (4 * resources.displayMetrics.density).toInt()
            text.setPadding(pad, 0, pad, 0)
            indexBar.addView(text)
        }
    }

    private fun onIndexTouch(v: View, event: MotionEvent): Boolean {
        val count = indexBar.childCount
        if (count == 0) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Maps the touch height to a bar entry. For example, 27 entries on a 540 px bar
                // with y 100 give 100 / 540 * 27 = 5, the sixth entry; coerceIn keeps drags past
                // either end on the first or last entry.
                val index = (event.y / v.height * count).toInt().coerceIn(0, count - 1)
                val letter = (indexBar.getChildAt(index) as TextView).text.toString()
                overlay.text = letter
                overlay.visibility = View.VISIBLE
                // Finds the header row of that letter; in static mode a letter without items gives
                // -1, so only the overlay changes.
                val position = rows.indexOf(letter)
                // An offset of 0 puts the header row at the top of the list.
                if (position >= 0) {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                }
            }
            else -> overlay.visibility = View.GONE
        }
        // Returning true for every event keeps the move and up events coming; up or cancel then
        // hides the overlay.
        return true
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        /**
         * Header rows are exactly the String entries that rebuild inserted.
         */
        override fun getItemViewType(position: Int): Int = if (rows[position] is String) TYPE_TITLE else TYPE_CONTENT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Holders are requested only while rows is non-empty, and rebuild leaves rows
            // non-empty only while an adapter is set.
            val adapter = sectionAdapter!!
            return if (viewType == TYPE_TITLE) adapter.createTitleViewHolder(parent) else adapter.createCityViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val adapter = sectionAdapter ?: return
            val row = rows[position]
            if (row is String) {
                adapter.bindTitleItem(holder, row)
                // Header rows drop any click listener.
                holder.itemView.setOnClickListener(null)
            } else {
                // Every non-header row is cast to SectionItem, so the data list must hold
                // SectionItem objects. The click position is bindingAdapterPosition, a row index
                // that counts header rows, not an index into dataList.
                val item = row as SectionItem
                adapter.bindCityItem(holder, item)
                holder.itemView.setOnClickListener { view ->
                    adapter.listener?.onItemClick(view, holder.bindingAdapterPosition, item)
                }
            }
        }
    }

    companion object {
        const val TYPE_TITLE = 1
        const val TYPE_CONTENT = 2
    }
}
