/*
 * Order center screen that lists orders in a fragment and filters them by work type or by area of
 * the chosen city. onCreate loads every province through AddressHelper and resolves the default
 * province and city into area filters. In both the success and the failure callback it then calls
 * initView, which builds the fragment from the current ids. The "all", occupation and area tabs
 * update the filter lists. onRefresh joins the checked ids into comma-separated strings, pushes
 * them into the fragment and reloads from page one, so initView must run before it. A city event
 * from EventBus rebuilds the areas and simulates a tap on the "all" tab.
 */
package com.sydenex.worker.view.order.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.LooperTextView
import com.sydenex.view.widget.layoutmanage.CustomGridLayoutManager
import com.sydenex.view.widget.popupwindow.MaskerPopupWindow
import com.sydenex.worker.MainApplication
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.helper.AddressHelper
import com.sydenex.worker.view.address.model.RegionBean
import com.sydenex.worker.view.main.activity.TaldaTorActivity
import com.sydenex.worker.view.main.model.CityModel
import com.sydenex.worker.view.order.adapter.OrderFilterAdapter
import com.sydenex.worker.view.order.fragment.OrderCenterFragment
import com.sydenex.worker.view.order.model.OrderFilterModel
import com.sydenex.worker.view.order.model.OrderTipsModel
import app.network.api.ApiClient
import app.order.listener.OrderFilterItemClickListener
import app.order.listener.OrderLooperListener
import app.order.listener.OrderMenuClickListener
import app.order.listener.OrderTipsCallback
import app.order.listener.WorkTypeCallback
import common.core.log.Logger
import app.network.LifecycleScopes
import app.util.dpToPxInt
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.widget.ext.onClick
import ui.widget.ext.setDrawableEnd

/**
 * 订单中心页面
 */
class OrderCenterActivity : ToolbarActivity() {

    var tipsList: List<OrderTipsModel>? = null
    /**
     * Set only in onCreateOptionsMenu; while it is null, onSelectedCityEvent skips its whole
     * block, including the area reload and the refresh.
     */
    var locationMenuItem: MenuItem? = null
    /**
     * Assigned in initView, which runs only after the address request finishes; calling onRefresh
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var orderCenterFragment: OrderCenterFragment
    /**
     * Built on the first showFilterPopup call and reused for both the occupation and area lists.
     */
    var filterPopup: MaskerPopupWindow? = null
    /**
     * One adapter serves both lists; showFilterPopup swaps its data with setNewInstance on every
     * call.
     */
    var filterAdapter: OrderFilterAdapter? = null
    var filterRecyclerView: RecyclerView? = null
    var filterConfirmText: TextView? = null
    var itemHeight = 0
    var filterType = 0//0 无筛选功能  1 工种筛选  2 区域筛选
    /**
     * Holds the previously selected tab until onViewClick finishes, so it can tell whether the
     * indicator must move.
     */
    var selectedTabId = R.id.tv_all
    var defaultProvince = "广东省"//默认显示的省份
    var defaultCity = "深圳市"//默认显示的市区
    var provinceList: List<RegionBean>? = null
    var selectedProvince: RegionBean? = null
    var selectedCity: RegionBean? = null
    /**
     * Rebuilt by loadCityAreas whenever the city changes; occupationFilters is only requested from
     * the server while it is empty.
     */
    val areaFilters = mutableListOf<OrderFilterModel>()
    val occupationFilters = mutableListOf<OrderFilterModel>()

    override fun hasBackNavigation() = true

    override fun getLayoutId() = R.layout.provider_activity_order_center

    override fun useEventBus() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_order_center))
        // The city chosen app-wide wins over the hard-coded default; the province stays at its
        // default.
        defaultCity = MainApplication.instance?.selectedCity?.cityName ?: defaultCity
        showProgressDialog()
        // On failure provinceList stays null and loadCityAreas is not called, so initView gives
        // the fragment a null city id.
        AddressHelper.getInstance().getAllAddressInfo(this@OrderCenterActivity, {
            dismissProgressDialog()
            provinceList = it
            loadCityAreas(defaultProvince, defaultCity)
            initView()
        }, {
            dismissProgressDialog()
            Logger.e("selectCity>>>${it.message}")
            initView()
        })

        //订单ticker 数据
        val requestParam = RequestParam()
        // The ticker request is bound to this activity's lifecycle, and OrderTipsCallback handles
        // the result on the main thread.
        ApiClient.getOrderApi().getOrderTips(requestParam.createRequestBody()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(this)).subscribe(OrderTipsCallback(this))

        //订单tipsView 的文字切换监听
        findViewById<LooperTextView>(R.id.loop_order_msg)!!.setOnTextChangeListener(OrderLooperListener(this))
    }

    fun initView() {
        findViewById<TextView>(R.id.tv_all)!!.onClick(this::onViewClick)
        findViewById<TextView>(R.id.tv_occupation)!!.onClick(this::onViewClick)
        findViewById<TextView>(R.id.tv_area)!!.onClick(this::onViewClick)
        updateTabState()
        // Read at initial load, when no filter is checked yet, so the area and occupation ids are
        // normally null here.
        val cityId = selectedCity?.nameId
        val countryId = getSelectedAreaIds()
        val occTypeId = getSelectedOccupationIds()
        val bundle = Bundle()
        bundle.putString("city_id", cityId)
        bundle.putString("country_id", countryId)
        bundle.putString("occ_type_id", occTypeId)
        orderCenterFragment = OrderCenterFragment()
        orderCenterFragment.arguments = bundle
        val fm = supportFragmentManager
        // Replace rather than add, so the content container never holds two order fragments.
        fm.beginTransaction().replace(R.id.fl_content, orderCenterFragment, "order").commit()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.provider_menu_order_center, menu)

        locationMenuItem = menu?.findItem(R.id.action_location)
        locationMenuItem?.let { item ->
            item.actionView!!.setOnClickListener(OrderMenuClickListener(this, item))
            // Shows defaultCity, which onCreate has already replaced with the app-wide city when
            // one exists.
            item.actionView!!.findViewById<TextView>(R.id.tv_city_name)!!.text = defaultCity
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_location -> {
                launchActivity(TaldaTorActivity::class.java)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Resetting pageIndex to 1 and clearing the adapter first keeps the new query's results from
     * being appended to the old list.
     */
    fun onRefresh() {
        val cityId = selectedCity?.nameId
        val countryId = getSelectedAreaIds()
        val occTypeId = getSelectedOccupationIds()
        orderCenterFragment.cityId = cityId
        orderCenterFragment.countryId = countryId
        orderCenterFragment.occTypeId = occTypeId
        orderCenterFragment.pageIndex = 1
        orderCenterFragment.adapter.data.clear()
        orderCenterFragment.adapter.notifyDataSetChanged()
        orderCenterFragment.loadOrders()
    }

    /**
     * The event payload is ignored; the city name comes from MainApplication, falling back to
     * defaultCity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedCityEvent(event: CityModel) {
        val cityName = MainApplication.instance?.selectedCity?.cityName ?: defaultCity
        locationMenuItem?.let { item ->
            item.actionView!!.findViewById<TextView>(R.id.tv_city_name)!!.text = cityName
            // Passing the current province lets loadCityAreas keep it when it holds the new city
            // and search all provinces otherwise.
            loadCityAreas(selectedProvince?.name, cityName)
            // The simulated tap on the "all" tab unchecks every filter and calls onRefresh with
            // the new city id.
            findViewById<TextView>(R.id.tv_all)!!.performClick()
        }
    }

    /**
     * Total translationX applied so far to the v_line indicator, accumulated across tab changes.
     */
    var scrollerOffset = 0
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_all -> {
                filterType = 0
                for (areaFileter in areaFilters) {
                    areaFileter.isChecked = false
                }
                for (occFilter in occupationFilters) {
                    occFilter.isChecked = false
                }
                // With every filter unchecked, onRefresh sends null area and occupation ids and
                // keeps only the city id.
                onRefresh()
            }
            R.id.tv_occupation -> {
                filterType = 1
                occupationFilters.let { filters ->
                    if (filters.isEmpty()) {
                        filters.clear()
                        val requestParam = RequestParam()
                        ApiClient.getWorkTypeApi().getWorkTypes(requestParam.createRequestBody()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(this)).subscribe(WorkTypeCallback(this))
                    } else {
                        showFilterPopup(findViewById(R.id.filter_line)!!, filters)
                    }
                }
            }
            R.id.tv_area -> {
                filterType = 2
                showFilterPopup(findViewById(R.id.filter_line)!!, areaFilters)
            }
        }
        // The delta is tab.x − (line.x + 5dp). Example: line x 20px, 5dp = 10px, tab x 200px gives
        // +170, so the line ends 5dp left of the tab.
        if (view.id != selectedTabId) {
            val xOffset = findViewById<View>(R.id.v_line)!!.x + dpToPxInt(this, 5)
            when (view.id) {
                R.id.tv_all -> scrollerOffset += (findViewById<TextView>(R.id.tv_all)!!.x - xOffset).toInt()
                R.id.tv_occupation -> scrollerOffset += (findViewById<TextView>(R.id.tv_occupation)!!.x - xOffset).toInt()
                R.id.tv_area -> scrollerOffset += (findViewById<TextView>(R.id.tv_area)!!.x - xOffset).toInt()
            }
            Logger.d("dd", "xOffset=$scrollerOffset")
            findViewById<View>(R.id.v_line)!!.animate().translationX(scrollerOffset.toFloat()).setDuration(200).start()
        }
        // Updated after the comparison above so that the comparison uses the tab selected before
        // this tap.
        selectedTabId = view.id
        updateTabState()
    }

    /**
     * Joins the checked ids with commas and drops the trailing comma: checked ids 3 and 7 give
     * "3,7", and no checked ids give null.
     */
    fun getSelectedAreaIds(): String? {
        val sb = StringBuilder()
        areaFilters.forEach {
            if (it.isChecked) {
                sb.append(it.id).append(",")
            }
        }
        return if (sb.isNotEmpty()) {
            sb.substring(0, sb.length - 1)
        } else null
    }

    /**
     * Same joining as getSelectedAreaIds, applied to the work-type list.
     */
    fun getSelectedOccupationIds(): String? {
        val sb = StringBuilder()
        occupationFilters.forEach {
            if (it.isChecked) {
                sb.append(it.id).append(",")
            }
        }
        return if (sb.isNotEmpty()) {
            sb.substring(0, sb.length - 1)
        } else null
    }

    /**
     * Called with the default names after the provinces load, and with the current province and
     * the new city on a city event.
     */
    fun loadCityAreas(provinceName: String?, city: String?) {
        // The selection is cleared first, so a missing province list or a city that no province
        // holds leaves null ids and no areas. It never keeps the previous city's areas. The city
        // is looked up in the named province, else in the province that holds it.
        selectedProvince = null
        selectedCity = null
        areaFilters.clear()
        provinceList?.let { provinces ->
            val addrHelper = AddressHelper.getInstance()
            selectedProvince = (addrHelper.getProvinceByName(provinceName, provinces)
                ?.takeIf { addrHelper.getCityByName(city, it.subList) != null }
                ?: provinces.find { addrHelper.getCityByName(city, it.subList) != null }).apply {
                // Each area of the city becomes a filter, with its name as the shown value and its
                // nameId as the id sent to the server.
                selectedCity = addrHelper.getCityByName(city, this?.subList)?.apply {
                    this.subList?.forEach {
                        areaFilters.add(OrderFilterModel().apply {
                            this.value = it.name
                            id = it.nameId
                        })
                    }
                }
            }
        }
    }

    /**
     * The filter list passed in becomes the adapter's data, so the popup always shows the list for
     * the tab just tapped.
     */
    fun showFilterPopup(anchorView: View, filterList: MutableList<OrderFilterModel>) {
        if (null == filterAdapter) {
            filterAdapter = OrderFilterAdapter(filterList).apply {
                setOnItemClickListener(OrderFilterItemClickListener(this@OrderCenterActivity))
            }
        }
        filterAdapter?.setNewInstance(filterList)
        // Built once: a full-screen masked window with a three-column grid, whose minimum space is
        // six 48dp rows, i.e. 288dp.
        if (filterPopup == null) {
            val createView = layoutInflater.inflate(R.layout.order_filter_popup, null, false)
            filterRecyclerView = createView.findViewById(R.id.rv_area_list)
            filterConfirmText = createView.findViewById(R.id.tv_confirm)
            filterPopup = MaskerPopupWindow(createView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            itemHeight = dpToPxInt(this, 48)
            filterPopup?.minSpace = itemHeight * 6
            filterRecyclerView?.layoutManager = CustomGridLayoutManager(this, 3)
            filterPopup?.isFocusable = true
            filterPopup?.isOutsideTouchable = true
        }
        // filterType 1 selects the occupation label; every other value, including 0, selects the
        // area label.
        filterConfirmText?.setText(if (filterType == 1) R.string.order_filter_occ else R.string.order_filter_area)
        filterRecyclerView?.adapter = filterAdapter
        // A tap while the popup is already open does not show it again, and nothing is shown once
        // the activity is finishing.
        if (filterPopup?.isShowing == false && !isFinishing) {
            filterPopup?.layoutInWindow(anchorView, 2, 3, 0, 0, false)
        }
    }

    /**
     * Only the occupation and area tabs swap their end drawable to the "up" variant when selected;
     * the "all" tab changes only its selected state.
     */
    fun updateTabState() {
        findViewById<TextView>(R.id.tv_all)!!.isSelected = selectedTabId == R.id.tv_all
        findViewById<TextView>(R.id.tv_occupation)!!.isSelected = selectedTabId == R.id.tv_occupation
        findViewById<TextView>(R.id.tv_occupation)!!.setDrawableEnd(if (selectedTabId == R.id.tv_occupation) R.mipmap.provider_tab_bottom_material_up else R.mipmap.provider_tab_bottom_material)
        findViewById<TextView>(R.id.tv_area)!!.isSelected = selectedTabId == R.id.tv_area
        findViewById<TextView>(R.id.tv_area)!!.setDrawableEnd(if (selectedTabId == R.id.tv_area) R.mipmap.provider_tab_bottom_material_up else R.mipmap.provider_tab_bottom_material)
    }


    companion object {
        const val DUMMY_ID = 0
    }
}
