package com.sydenex.worker.view.main.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.salary.listener.TaldaTorCallbackB
import app.salary.listener.SwitchCityCallback
import app.taldator.adapter.CityListAdapter
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.indexablerv.IndexableLayout
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import h.f.a.a.b
import h.f.a.a.h_2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.TreeSet
import java.util.concurrent.LinkedBlockingDeque
import m.a.b.c
import m.a.b.d

/**
 *
 * @description 切换城市
 *
 */

class TaldaTorActivity : ToolbarActivity() {

    companion object{

        const val DEFAULT_INDEX = 0

    }

    override fun getLayoutId(): Int = R.layout.activity_switch_address

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        toolbarTitle = "切换城市"

        findViewById<IndexableLayout?>(R.id.ilCityIndexAbleLayout)?.setLayoutManager(LinearLayoutManager(this))

        findViewById<IndexableLayout?>(R.id.ilCityIndexAbleLayout)?.setOverlayStyle_MaterialDesign(resources.getColor(R.color.orange))

        findViewById<IndexableLayout?>(R.id.ilCityIndexAbleLayout)?.supportDynamicShow = false

        findViewById<IndexableLayout>(R.id.ilCityIndexAbleLayout).setCompareMode(0)

        adapter = CityListAdapter(this)

        findViewById<IndexableLayout?>(R.id.ilCityIndexAbleLayout)?.setAdapter(adapter)

        val selector = b()

        // Creates the shared instance at most once; the second null check inside the lock stops
        // two threads from both creating one.
        if (h.f.a.b.a.a.a.a.b == null) {
            synchronized(h.f.a.b.a.a.a.a::class.java) {
                if (h.f.a.b.a.a.a.a.b == null) {
                    h.f.a.b.a.a.a.a.b = h.f.a.b.a.a.a.a()
                }
            }
        }
        val dict = h.f.a.b.a.a.a.a.b

        var resultTrie: c? = null
        var dicts: ArrayList<h_2>? = null
        if (dict != null) {
            dicts = ArrayList()
            dicts.add(dict)
        }

        // build the keyword trie from the dictionary words used for indexing
        if (dicts != null) {
            // Stored as an unmodifiable list, so code reading it later cannot add or remove
            // dictionaries through it.
            h.f.a.a.c.c = Collections.unmodifiableList(dicts)
            // The TreeSet drops duplicate words across dictionaries, so each word is inserted into
            // the trie only once.
            val words = TreeSet<String>()
            val trieConfig = d()
            val builtTrie = c(trieConfig, null)
            if (dicts != null) {
                for (item in dicts) {
                    // Dictionaries that are null or return no word collection are skipped instead
                    // of failing.
                    if (item != null && item.a() != null) {
                        words.addAll(item.a())
                    }
                }
                // With no words the trie is never built, and null is stored in the shared field
                // below.
                if (words.size > 0) {
                    for (word in words) {
                        // Empty words are skipped, since they would only attach an output to the
                        // root state.
                        if (word.isNotEmpty()) {
                            var state = builtTrie.b
                            val chars = word.toCharArray()
                            for (ch in chars) {
                                Objects.requireNonNull(builtTrie.a)
                                var next = state.c[ch]
                                if (next == null) {
                                    next = m.a.b.b(state.a + 1)
                                    state.c[ch] = next
                                }
                                state = next
                            }
                            Objects.requireNonNull(builtTrie.a)
                            // The output set is created only for states that end a word; other
                            // states keep null, which the linking step treats as empty.
                            if (state.e == null) {
                                state.e = TreeSet<String>()
                            }
                            state.e.add(word)
                        }
                    }

                    // link every state to its failure state, breadth first
                    val queue = LinkedBlockingDeque<m.a.b.b>()
                    // Children of the root fail back to the root and seed the breadth-first queue.
                    for (child in builtTrie.b.c.values) {
                        child.d = builtTrie.b
                        queue.add(child)
                    }
                    // Breadth-first order makes sure a state's failure link is set before its
                    // children are visited, because each child's link is found by walking from its
                    // parent's link.
                    while (!queue.isEmpty()) {
                        val state = queue.remove()
                        for (character in state.c.keys) {
                            val target = state.a(character)
                            queue.add(target)
                            var failure = state.d
                            while (failure.a(character) == null) {
                                failure = failure.d
                            }
                            target.d = failure.a(character)
                            // Copying the failure state's words means reaching a state also
                            // reports every shorter word that ends at the same character.
                            val emits: Collection<String> = target.d.e ?: Collections.emptyList()
                            for (emit in emits) {
                                if (target.e == null) {
                                    target.e = TreeSet<String>()
                                }
                                target.e.add(emit)
                            }
                        }
                    }
                    resultTrie = builtTrie
                }
            }
            // Replaced on every onCreate, so the shared trie and selector always come from the
            // most recently created screen.
            h.f.a.a.c.a = resultTrie
            h.f.a.a.c.b = selector
        }

        // attach the click listener and tell the layout about it
        val cityAdapter = adapter
        if (cityAdapter != null) {
            cityAdapter.itemClickListener = TaldaTorCallbackB(this)
            cityAdapter.dataSetObservable.notifyListenerSet(2)
        }

        var param = RequestParam()
        // The request runs on an io thread and its result is observed on the main thread, with the
        // subscription passed through LifecycleScopes.bindLifecycle for this activity.
        ApiClient.getAuthService().sendRequest(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindLifecycle(this))
                .subscribe(SwitchCityCallback(this))
    }

    var adapter: CityListAdapter? = null
}
