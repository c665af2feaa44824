/*
 * Abstract data source for a letter-indexed list. Subclasses create and bind both city rows and
 * title rows. The hosting layout registers callbacks in dataSetObservable to hear about changes.
 * notifyDataSetChanged sends 0 to every observer, while notifyListenerSet sends the type the
 * caller chooses.
 */
package app.ui.quantity.section

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter of a letter-indexed list: the layout groups [dataList] under title rows and asks this
 * adapter for the views of both kinds of row.
 */
abstract class SectionAdapter {

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, item: SectionItem?)
    }

    var listener: OnItemClickListener? = null
    var dataList: List<SectionItem>? = null
    val dataSetObservable = DataSetObservable()

    abstract fun createCityViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindCityItem(holder: RecyclerView.ViewHolder, item: SectionItem?)

    abstract fun createTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun bindTitleItem(holder: RecyclerView.ViewHolder, title: String?)

    fun notifyDataSetChanged() {
        dataSetObservable.notifyChanged()
    }

    /** Tells the layout that shows the adapter of new data (0) or of a listener set (its type). */
    class DataSetObservable {
        /**
         * Observers are called in the order they were added. The list is public, so callers add
         * and remove entries on it directly.
         */
        val observers = ArrayList<(Int) -> Unit>()

        fun notifyChanged() {
            observers.forEach { it(0) }
        }

        /**
         * A type of 0 looks the same to observers as a data change.
         */
        fun notifyListenerSet(type: Int) {
            observers.forEach { it(type) }
        }
    }
}
