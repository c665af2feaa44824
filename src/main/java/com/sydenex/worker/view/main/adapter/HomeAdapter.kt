/*
 * Binds the home screen list, where each AdapterBean carries a type that picks a layout and a
 * value that supplies the data. init registers layouts for types 0 to 5 and the child views whose
 * clicks the adapter reports. convert then fills rows of types 0, 1, 2 and 5 by checking the
 * value's class. Rows of types 3 and 4 keep their layout as inflated. Rows of type 0 also read
 * login state from SessionUtils and the selected city from MainApplication.
 */
package com.sydenex.worker.view.main.adapter

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.file.SessionUtils
import app.ui.text.TextFormatter
import app.util.appContext
import app.util.formatYuan
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.adapter.BaseMultiItemQuickLoadMoreAdapter
import com.sydenex.model.AdapterBean
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.MainApplication
import com.sydenex.worker.R
import com.sydenex.worker.view.account.model.HomeIndexModel
import com.sydenex.worker.view.main.model.CityModel

/**
 *
 * @description 首页了列表数据适配器
 */
class HomeAdapter(context: Context) : BaseMultiItemQuickLoadMoreAdapter<AdapterBean<Any>, BaseViewHolder>(arrayListOf()) {



    /**
     * These type numbers must match the AdapterBean.type values that convert switches on, or a row
     * will get the wrong layout.
     */
    init {
        addItemType(0, R.layout.item_no_order_home)

        addItemType(1, R.layout.item_expire_date_tip)

        addItemType(2, R.layout.item_wait_take_order)

        addItemType(3, R.layout.item_quality)

        addItemType(4, R.layout.item_vip)

        addItemType(5, R.layout.item_time_limit)


        // Clicks on these ids are reported through the adapter's child click listener rather than
        // the row click.
        addChildClickViewIds(R.id.deadlineTipLay,
                R.id.tvMore,
                R.id.tvApprove,
                R.id.mViewWorkVideo,
                R.id.mCityButton,
                R.id.tvCheckRule)
    }

    override fun convert(holder: BaseViewHolder, item: AdapterBean<Any>) {

        when (item.type) {
            0 -> {

                val data = item.value

                var coverImageUrl: String? = null
                var workerAddress: String? = null
                var totalAmount: String? = null

                var workLiveId: String? = null

                var workType: String? = null
                var hasWorkLive = false

                // Any other value class or a blank id leaves hasWorkLive false, which sends the
                // row to the recommend layout below.
                if (data != null && data is HomeIndexModel.WorkLive && SessionUtils.hasText(data.getId())) {

                    coverImageUrl = data.getVillageImg()
                    workerAddress = data.getWorkerAddress()
                    workType = data.getWorkType()
                    totalAmount = data.getOrderAmount().toString()
                    workLiveId = data.getId()

                    hasWorkLive = true
                }

                // If no city has been selected, the button text falls back to 深圳市.
                val city: CityModel? = MainApplication.instance?.selectedCity

                // The work card shows only when the user is logged in and the row holds a work
                // live item. Otherwise the recommend container is shown.
                if (SessionUtils.isLoggedIn() && hasWorkLive) {
                    holder.setVisible(R.id.mRecommendItemContainer, false)
                            .setVisible(R.id.mApprovedItemContainer, true)

                    holder.getView<RatioImageView>(R.id.mCoverImage).setImageUrl(coverImageUrl)

                    holder.setText(R.id.mApprovedItemHeader, workerAddress)
                            .setText(R.id.mCityButton, city?.cityName ?: "深圳市")
                            .setText(R.id.mApprovedJobTypeText, TextFormatter.formatText(R.string.JobTypeLabel, workType))
                            .setText(R.id.mApprovedSalaryText, TextFormatter.formatTextWithColor(R.string.salaryPerDay_3, totalAmount, R.color.orange))

                    // The work live id is stored as the view's tag, so a click handler on
                    // mViewWorkVideo can tell which item was picked.
                    holder.getView<TextView>(R.id.mViewWorkVideo).tag = workLiveId

                } else {

                    holder.setVisible(R.id.mRecommendItemContainer, true)
                            .setVisible(R.id.mApprovedItemContainer, false)

                }

                // This runs after either branch, so the city button is gone whenever the user is
                // logged out.
                holder.setGone(R.id.mCityButton, SessionUtils.isLoggedIn().not())

            }
            1 -> {

                // A value that is not a Boolean counts as false, which leaves the deadline tip
                // visible.
                var isOlderExpireDate = false
                if (item.value is Boolean) {
                    isOlderExpireDate = item.value as Boolean
                }

                // setGone(true) removes the view, so a true value hides the tip entirely.
                holder.setGone(R.id.deadlineTipLay, isOlderExpireDate)
                // The label string holds HTML markup, and fromHtml turns it into styled text. The
                // call throws if appContext is null.
                val text = Html.fromHtml(appContext!!.getString(R.string.HomeDeadlineTipHTMLLabel))
                holder.setText(R.id.deadlineTipLay, text)
            }
            2 -> {
                val data = item.value
                // Nothing is set unless the value is a WaitTakeOrder.
                if (data != null && data is HomeIndexModel.WaitTakeOrder) {
                    var address = data.getCountry()
                    var jobType = data.getWorkType()
                    var amount = data.getOrderAmount().toString().formatYuan()
                    holder.setText(R.id.mApprovedItemHeader, address)
                            .setText(R.id.mApprovedJobTypeText, jobType)
                            .setText(R.id.itemTakeOrderSalaryLabel,amount)
                }
            }
            5 -> {
                val value = item.value
                if (value != null && value is HomeIndexModel.Top10) {
                    val name = value.getName()
                    val income = value.getTotalAmount().toString().formatYuan()
                    val address = value.getWorkerTypeName()
                    val incomeView = holder.getView<TextView>(R.id.tvTopIncome)
                    holder.setText(R.id.tvTopName, name).setText(R.id.tvTopAddress, address)

                    val format = appContext!!.getString(R.string.home_salary_income)
                    // highlight the amount inside the formatted income text
                    val start = format.indexOf("%s")
                    // The span starts where %s sits in the format and runs for the length of the
                    // inserted amount. For example, if %s is at index 4 and the amount is 8
                    // characters long, indexes 4 to 12 of the result are coloured.
                    val end = income.length + start
                    val content = String.format(format, income)
                    // The list holds only one range, so the loop below colours just the amount.
                    val ranges = mutableListOf(arrayOf(start, end))
                    if (incomeView != null) {
                        val spannable = SpannableString(content)
                        if (ranges.size > 0) {
                            for (range in ranges) {
                                if (range != null && range.size == 2) {
                                    // SPAN_INCLUSIVE_EXCLUSIVE means text later inserted at the
                                    // start of the range takes the colour, while text inserted at
                                    // its end does not.
                                    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(incomeView.context, R.color.orange)),
                                            range[0], range[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                        incomeView.text = spannable
                    }
                }
            }

        }
    }

}
