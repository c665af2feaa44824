/*
 * Bottom sheet that lists pay ways for the user to choose from. A Builder packs the PayWayModel
 * list into the arguments bundle under "list", and onCreate reads it back. onViewCreated hands the
 * list to a PayWayListAdapter inside a RecyclerView sized to 40% of the app screen height. The
 * selection callback does not travel through the bundle; Builder.show copies it straight onto the
 * fragment instance. Item clicks and the two dismiss views are wired to listener objects that
 * receive this dialog.
 */
package com.sydenex.worker.view.wallet.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.sydenex.view.dialog.BottomDialogFragment
import com.sydenex.view.widget.layoutmanage.CustomLinearLayoutManager
import com.sydenex.worker.R
import com.sydenex.worker.view.wallet.adapter.PayWayListAdapter
import com.sydenex.worker.view.wallet.model.PayWayModel
import app.core.util.dpToPx
import common.ui.utils.ScreenUtils
import app.core.widget.SpaceItemDecoration
import app.core.dialog.builder.BaseDialogBuilder
import app.wallet.payway.listener.PayWayDialogDismissListener
import app.wallet.payway.listener.PayWaySelectItemListener
import java.util.ArrayList

class SeletePayWayDialog : BottomDialogFragment() {

    private var payWays: ArrayList<PayWayModel>? = null
    private lateinit var adapter: PayWayListAdapter

    @JvmField var onItemSelected: ((position: Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match Builder.createArguments; a missing list leaves payWays null, which
        // PayWayListAdapter accepts.
        payWays = requireArgs().getParcelableArrayList("list")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_select_pay_way, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Height is fixed at 0.4 of the app screen height, truncated to Int, so a 2000 px screen
        // gives an 800 px list.
        requireView().findViewById<RecyclerView>(R.id.rv_pay_way).layoutParams.height = (ScreenUtils.appScreenHeight()*0.4).toInt()
        requireView().findViewById<RecyclerView>(R.id.rv_pay_way).layoutManager = CustomLinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_pay_way).addItemDecoration(SpaceItemDecoration(dpToPx(this@SeletePayWayDialog,15f)))
        // This must run after onCreate so that payWays has been read; the lateinit adapter exists
        // only from this point on.
        adapter = PayWayListAdapter(payWays)
        requireView().findViewById<RecyclerView>(R.id.rv_pay_way).adapter = adapter
        adapter.setOnItemClickListener(PayWaySelectItemListener(this@SeletePayWayDialog))
        // The close icon and tv_reply each get their own PayWayDialogDismissListener bound to this
        // dialog.
        ScreenUtils.setClickListener(requireView().findViewById(R.id.iv_close), PayWayDialogDismissListener(this@SeletePayWayDialog))
        ScreenUtils.setClickListener(requireView().findViewById(R.id.tv_reply), PayWayDialogDismissListener(this@SeletePayWayDialog))
    }

    class Builder(context: Context, fragmentManager: FragmentManager, clazz: Class<*>) : BaseDialogBuilder(
        context,
        fragmentManager,
        clazz
    ) {
        var payWays: ArrayList<PayWayModel>? = null
        override fun createArguments(): Bundle {
            return Bundle().apply {
                // Stores the list under the same "list" key that onCreate reads; a null payWays is
                // stored as null.
                putParcelableArrayList("list",payWays)
            }
        }

        var onItemSelected: ((position: Int) -> Unit)? = null

        /**
         * Throws ClassCastException unless the fragment is a SeletePayWayDialog. The callback is
         * copied before show, so it is in place by the time the view is built.
         */
        override fun show(fragment: DialogFragment): DialogFragment {
            return (fragment as SeletePayWayDialog).apply {
                this.onItemSelected = this@Builder.onItemSelected
                show(this@Builder.fragmentManager, "simple_dialog")
            }
        }
    }

    companion object{
        const val DEFAULT_POSITION = 0
    }

}
