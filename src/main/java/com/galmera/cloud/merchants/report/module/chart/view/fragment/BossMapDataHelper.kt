/*
 * Keeps a map fragment and a side list of parks or their projects in step for one data set, and
 * reports summary counts to a callback. Data arrives through initView or setNewData, and user
 * actions come from list clicks and from the map through the SelectItemListener callbacks. Each
 * path updates the adapter's selection, rebuilds the map points with getMapPoint and passes them
 * to handleData, then recomputes the summary in loadMapDataBean. isProject picks park mode or
 * project mode, levelType picks the grouping and hint texts, and laseCitySet remembers which
 * parks' projects are listed in project mode. initEvent should run before initView, because
 * loadMapDataBean drops summaries while the callback is null.
 */
package com.galmera.cloud.merchants.report.module.chart.view.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import androidx.recyclerview.widget.RecyclerView
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.global.app.App
import com.td.framework.utils.GetJsonDataUtil
import com.td.framework.utils.ParserJsonUtil
import com.quadero.module_reports_chart.R
import com.galmera.cloud.merchants.entity.bean.BossMainDisplayDataBean
import com.galmera.cloud.merchants.entity.bean.BossMapDataBean
import com.galmera.cloud.merchants.entity.bean.BossMapPoint
import com.galmera.cloud.merchants.entity.bean.BossProjectsBean
import com.galmera.cloud.merchants.entity.bean.CitiesLocationBean
import com.galmera.cloud.merchants.entity.bean.City
import com.galmera.cloud.merchants.entity.bean.ParkProjectsBean
import com.galmera.cloud.merchants.provider.extend.splicing
import com.galmera.cloud.merchants.report.module.chart.view.adapter.BossMapListAdapter
import com.galmera.cloud.merchants.report.module.chart.view.adapter.BossMapListItem

/**
 * Registered as the map fragment's SelectItemListener in initEvent; root supplies the fragment,
 * the RecyclerView and the showProject switch.
 */
class BossMapDataHelper(private val root: IBossMain) : BDMapFragment.SelectItemListener {
    /**
     * Fetched from root on first access, so root must be able to return the fragment by then.
     */
    private val mBDMapFragment: BDMapFragment by lazy {
        root.getBDMapFragment()
    }
    private val mapListAdapter: BossMapListAdapter by lazy {
        BossMapListAdapter()
    }

    /**
     * Holds the parks whose projects are listed in project mode; an empty set is read as all parks
     * by onCitySelected and loadMapDataBean.
     */
    private val laseCitySet: HashSet<ParkProjectsBean> = HashSet<ParkProjectsBean>()
    /**
     * Grouping level shared with the adapter: 3, 2 and 1 choose the city, type and region hints;
     * the project list uses 4 instead.
     */
    private var levelType: Int = 3
    private var isProject = false
    private var bossBean: BossMapDataBean? = null

    /**
     * Parsed on first use by setLatAndLng and flattened into one list: municipalities, then every
     * province's cities, then the other entries.
     */
    private val mCitiesList: ArrayList<City> by lazy {
        val city = ParserJsonUtil.parserTFromJson(
            GetJsonDataUtil().getJson(App.newInstance(), "cities_location.json"),
            CitiesLocationBean::class.java
        )
        val citys = ArrayList<City>()
        city.municipalities.forEach { citys.add(it) }
        city.provinces.forEach { it.cities.forEach { city -> citys.add(city) } }
        city.other.forEach { citys.add(it) }
        citys
    }

    /**
     * Set by initEvent; while null, loadMapDataBean builds the summary but nobody receives it.
     */
    private var onBossMainDisplay: ((BossMainDisplayDataBean) -> Unit)? = null

    /**
     * 视图切换动画是否正在执行
     */
    private var isRun = false

    /**
     * Last zoom direction from onZoomChange; when false at level 3, currentPointType shows project
     * points instead of park points.
     */
    private var zoomLevel = true

    /**
     * Binding comes first so the adapter has its RecyclerView; setNewData leaves isProject false,
     * so setShowProject only pushes false to root.showProject.
     */
    fun initView(bossBean: BossMapDataBean, type: Int) {
        mapListAdapter.bindToRecyclerView(root.getBDMapRecyclerView())
        setSelectType(type)
        setNewData(bossBean)
        setShowProject(isProject)
    }

    fun initEvent(onDisplay: (BossMainDisplayDataBean) -> Unit) {
        onBossMainDisplay = onDisplay
        mapListAdapter.setDelayOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as? BossMapListItem
            bean?.also {
                mapListAdapter.onSelectParkProjectsBean(it)
                // The rebuilt points show a single park's projects only when this click leaves
                // exactly one park selected at level 3.
                mBDMapFragment.handleData(bossBean?.getMapPoint(ifSingleItemZoom()))
                loadMapDataBean()
            }
        }
        mBDMapFragment.setOnItemSelected(this)
    }

    /**
     * Switches list and map between parks and projects with a slide-out, data swap, slide-in
     * sequence; root.showProject runs even when the mode is unchanged.
     */
    fun setShowProject(showProject: Boolean) {
        // Ignored while a slide is running, so a second switch cannot swap data mid-animation.
        if (isRun) return
        if (isProject != showProject) {
            isProject = showProject
            if (showProject) { // 显示项目
                laseCitySet.clear()
                val projects = ArrayList<BossProjectsBean>()
                // Only park entries of the current selection are kept; their projects become the
                // project list.
                mapListAdapter.selectSet.forEach {
                    if (it is ParkProjectsBean) laseCitySet.add(it)
                }
                laseCitySet.forEach { it.projects?.forEach { bean -> projects.add(bean) } }
                // With no park selected or no projects found, every park's projects are listed
                // instead.
                if (projects.isEmpty()) {
                    bossBean?.parkProjects?.forEach { it.projects?.forEach { bean -> projects.add(bean) } }
                }
                mapListAdapter.selectType = 4
                // Slides out to the left; the callback fills the list after the slide ends and
                // then slides it back in from the right.
                startTranslation(
                    root.getBDMapRecyclerView(),
                    false, true
                ) {
                    mapListAdapter.setNewData(projects)
                    startTranslation(
                        root.getBDMapRecyclerView(),
                        true, true
                    )
                    mBDMapFragment.handleData(bossBean?.getMapPoint())
                }
            } else { // 显示商户
                mapListAdapter.selectType = levelType
                startTranslation(
                    root.getBDMapRecyclerView(),
                    false, false
                ) {
                    mapListAdapter.setNewData(bossBean?.parkProjects)
                    // Parks whose projects were listed are selected again, so returning to parks
                    // keeps the same parks chosen.
                    mapListAdapter.onSelectParkProjectsBean(laseCitySet)
                    laseCitySet.clear()
                    startTranslation(
                        root.getBDMapRecyclerView(),
                        true, false
                    )
                    mBDMapFragment.handleData(bossBean?.getMapPoint())
                    loadMapDataBean()
                }
            }
        }
        root.showProject(isProject)
    }

    /**
     * Finds the tapped point's park, then updates the selection according to the mode, then
     * refreshes the points and the summary.
     */
    override fun onCitySelected(bean: BossMapPoint) {
        val item = bean.getParent()
        if (item != null) {
            // In project mode a park counts as listed when laseCitySet is empty (all projects
            // shown) or holds it; in park mode when it is selected.
            val isContains = if (isProject) (laseCitySet.isEmpty() || laseCitySet.contains(item)) else mapListAdapter.selectSet.contains(item)
            if (isProject && isContains) {
                val projects = item.projects?.getOrNull(bean.mPosition)
                mapListAdapter.onSelectParkProjectsBean(projects)
            } else if (isProject && !isContains) {
                val projects = item.projects?.getOrNull(bean.mPosition)
                item.projects?.forEach { mapListAdapter.addData(it) }
                mapListAdapter.onSelectParkProjectsBean(projects)
                laseCitySet.add(item)
            } else {
                // Park mode, or a point whose park could not be found, selects the park itself.
                mapListAdapter.onSelectParkProjectsBean(item)
            }
            mBDMapFragment.handleData(bossBean?.getMapPoint(ifSingleItemZoom()))
            loadMapDataBean()
        }
    }

    /**
     * Resets to park mode: from project mode the park list is restored; in park mode only the
     * selection is cleared.
     */
    override fun onAllSelected() {
        if (isProject) {
            mapListAdapter.selectType = levelType
            mapListAdapter.setNewData(bossBean?.parkProjects)
        } else {
            mapListAdapter.selectSet.clear()
            mapListAdapter.notifyDataSetChanged()
        }
        // Park mode is set before the points are built, so the map shows the parks' points.
        isProject = false
        mBDMapFragment.handleData(bossBean?.getMapPoint())
        root.showProject(isProject)
        loadMapDataBean()
    }

    /**
     * Rebuilds the points only when data exists, because getMapPoint needs bossBean.
     */
    override fun onZoomChange(isUp: Boolean) {
        zoomLevel = isUp
        if (bossBean != null) {
            mBDMapFragment.handleData(bossBean?.getMapPoint(), false)
        }
    }

    fun setProgress(progress: Float) {
        mapListAdapter.progress = progress
    }

    /**
     * Keeps levelType and the adapter in step; the new type applies to points on the next rebuild.
     */
    fun setSelectType(type: Int) {
        mapListAdapter.selectType = type
        levelType = type
    }

    fun setNewData(data: BossMapDataBean) {
        bossBean = data
        // Only city level needs coordinates taken from the city list, because park points are
        // placed by park.lat and park.lng.
        if (levelType == 3) setLatAndLng(data.parkProjects)
        laseCitySet.clear()
        mapListAdapter.selectType = levelType
        mapListAdapter.setNewData(data.parkProjects)
        // Park mode is set before the points are built, so the map shows the parks' points.
        isProject = false
        mBDMapFragment.handleData(data.getMapPoint())
        root.showProject(isProject)
        loadMapDataBean()
    }

    /**
     * Builds one map point per project or per park. pPosition is the park index and mPosition the
     * project index (-1 for a park point), which onCitySelected and getParent use to find the
     * source items.
     */
    private fun BossMapDataBean.getMapPoint(isToProject: Boolean = false): List<BossMapPoint> {
        val list = ArrayList<BossMapPoint>()
        // Single-park zoom: every project becomes a type 4 point, marked when its park is
        // selected.
        if (isToProject) {
            forEachIndexed(this) { pIndex, mIndex, park, bean ->
                val isSelect = mapListAdapter.selectSet.contains(park)
                list.add(BossMapPoint(4).apply {
                    ids = bean?.id ?: ""
                    latitude = if (bean?.latitude.isNullOrEmpty()) 0.0 else bean?.latitude!!.toDouble()
                    longitude = if (bean?.longitude.isNullOrEmpty()) 0.0 else bean?.longitude!!.toDouble()
                    content = bean?.projectName
                    isSelected = isSelect
                    isFocused = isSelect
                    this.pPosition = pIndex
                    this.mPosition = mIndex
                })
            }
        } else {
            val mType = currentPointType(levelType)
            if (isProject) {
                val isSelectEmpty = mapListAdapter.selectSet.isEmpty()
                forEachIndexed(this) { pIndex, mIndex, _, bean ->
                    list.add(BossMapPoint(if (levelType == 3) mType else levelType).apply {
                        ids = bean?.id ?: ""
                        latitude = if (bean?.latitude.isNullOrEmpty()) 0.0 else bean?.latitude!!.toDouble()
                        longitude = if (bean?.longitude.isNullOrEmpty()) 0.0 else bean?.longitude!!.toDouble()
                        content = bean?.projectName
                        isSelected = if (isSelectEmpty) false else mapListAdapter.selectSet.contains(bean!!)
                        // With nothing selected, listed projects are focused; otherwise focus
                        // follows the selection.
                        isFocused = if (isSelectEmpty) mapListAdapter.data.contains(bean!!) else mapListAdapter.selectSet.contains(bean!!)
                        this.pPosition = pIndex
                        this.mPosition = mIndex
                    })
                }
            } else {
                // Levels 1 and 2, or level 3 zoomed out, show projects marked by their park's
                // selection.
                if (mType != 3) {
                    forEachIndexed(this) { pIndex, mIndex, park, bean ->
                        val isSelect = mapListAdapter.selectSet.contains(park)
                        list.add(BossMapPoint(mType).apply {
                            ids = bean?.id ?: ""
                            latitude = if (bean?.latitude.isNullOrEmpty()) 0.0 else bean?.latitude!!.toDouble()
                            longitude = if (bean?.longitude.isNullOrEmpty()) 0.0 else bean?.longitude!!.toDouble()
                            content = bean?.projectName
                            isSelected = isSelect
                            isFocused = isSelect
                            this.pPosition = pIndex
                            this.mPosition = mIndex
                        })
                    }
                } else {
                    // Level 3 zoomed in shows one point per park at its city position, labelled
                    // with the project count, e.g. a park with 3 projects gets "(3)" after its
                    // name.
                    forEachIndexed(this, false) { pIndex, _, park, _ ->
                        val isSelect = mapListAdapter.selectSet.contains(park)
                        list.add(BossMapPoint(mType).apply {
                            ids = park.projectIds ?: ""
                            latitude = park.lat ?: 0.0
                            longitude = park.lng ?: 0.0
                            content = "${park.businessName}(${park.projects?.size ?: 0})"
                            isSelected = isSelect
                            isFocused = isSelect
                            this.pPosition = pIndex
                            this.mPosition = -1
                        })
                    }
                }
            }
        }
        return list
    }

    /**
     * Project mode always gives 4; level 3 gives 4 when zoomed out and 3 when zoomed in; other
     * levels pass through.
     */
    private fun currentPointType(type: Int): Int = when {
        isProject -> 4
        type == 3 && !zoomLevel -> 4
        else -> type
    }

    /**
     * With isSubset true the block runs once per project with both indices; with false it runs
     * once per park with mIndex -1 and a null project. Null lists are skipped.
     */
    private inline fun forEachIndexed(
        data: BossMapDataBean,
        isSubset: Boolean = true,
        block: (pIndex: Int, mIndex: Int, park: ParkProjectsBean, subItem: BossProjectsBean?) -> Unit
    ) {
        data.parkProjects?.forEachIndexed { pIndex, park ->
            if (isSubset) {
                park.projects?.forEachIndexed { mIndex, project ->
                    block.invoke(pIndex, mIndex, park, project)
                }
            } else block.invoke(pIndex, -1, park, null)
        }
    }

    /**
     * Returns the park at pPosition when its ids equal or contain the point's ids; otherwise scans
     * all parks and falls back to the pPosition park if no match.
     */
    private fun BossMapPoint.getParent(): ParkProjectsBean? {
        val type = mType
        var item: ParkProjectsBean? = bossBean?.parkProjects?.getOrNull(pPosition)
        val current = item
        if (current != null) {
            if (current.ids != null && current.ids == ids) return current
            if (current.ids != null && current.ids?.contains(ids)!!) return current
        }
        // Type 3 points come from parks and need an exact ids match; other points match any park
        // whose ids contain them.
        if (type == 3)
            bossBean?.let { data ->
                forEachIndexed(data, false) { _, _, park, _ ->
                    if (park.ids != null && park.ids == ids) {
                        item = park
                        // This return ends only the current park's block, so scanning continues
                        // and a later matching park replaces an earlier one.
                        return@forEachIndexed
                    }
                }
            }
        else
            bossBean?.let { data ->
                forEachIndexed(data, false) { _, _, park, _ ->
                    if (park.ids != null && park.ids?.contains(ids)!!) {
                        item = park
                        return@forEachIndexed
                    }
                }
            }
        return item
    }

    private fun setLatAndLng(beans: List<ParkProjectsBean>?) {
        beans?.forEach { bean ->
            val name = if (bean.businessName?.endsWith("市") == true) {
                bean.businessName?.let { it.substring(0, it.length - 1) }
            } else {
                bean.businessName
            }
            bean.city = name
            val data = mCitiesList.find { it.name == name }
            // Parks with no matching city keep their earlier lat and lng.
            if (data != null) {
                bean.lat = data.latitude
                bean.lng = data.longitude
            }
        }
    }

    /**
     * True only at level 3, in park mode, with exactly one item selected.
     */
    private fun ifSingleItemZoom() = levelType == 3 && !isProject && mapListAdapter.selectSet.size == 1

    /**
     * Computes three counts, joined ids, an optional single project name and two hint strings,
     * then hands the result to the callback.
     */
    private fun loadMapDataBean() {
        val bean = BossMainDisplayDataBean()
        // 是否显示国家信息
        val isCountry = if (isProject) laseCitySet.isEmpty() else mapListAdapter.selectSet.isEmpty()
        var count0: Int
        var count1 = 0
        var count2 = 0
        var projectName: String? = null
        val data = ArrayList<String>()
        if (isProject) {
            // 城市
            count0 = if (laseCitySet.isEmpty()) bossBean?.businessNum?.toInt() ?: 0 else laseCitySet.size
            if (mapListAdapter.selectSet.isEmpty() && laseCitySet.isEmpty()) {
                count1 = bossBean?.projectNum?.toInt() ?: 0
                count2 = bossBean?.buildingNum?.toInt() ?: 0
                bossBean?.parkProjects?.forEach { data.add(it.ids ?: "") }
            } else if (mapListAdapter.selectSet.isEmpty() && laseCitySet.isNotEmpty()) {
                if (
                    laseCitySet.size == 1 &&
                    laseCitySet.first().projects?.size == 1
                ) {
                    projectName = (laseCitySet.first().projects?.first())?.projectName
                }
                laseCitySet.forEach {
                    count1 += it.projectNum?.toInt() ?: 0
                    count2 += it.buildingNum?.toInt() ?: 0
                    data.add(it.ids ?: "")
                }
            } else {
                // With a selection, count1 is the number of selected items and count2 sums their
                // count fields.
                count1 = mapListAdapter.selectSet.size
                val item = mapListAdapter.selectSet.first()
                if (
                    mapListAdapter.selectSet.size == 1 &&
                    item is BossProjectsBean
                ) {
                    projectName = (item).projectName
                }
                mapListAdapter.selectSet.forEach {
                    count2 += it.count?.toInt() ?: 0
                    data.add(it.ids ?: "")
                }
            }
        } else {
            if (mapListAdapter.selectSet.isEmpty()) {
                count0 = bossBean?.businessNum?.toInt() ?: 0
                count1 = bossBean?.projectNum?.toInt() ?: 0
                count2 = bossBean?.buildingNum?.toInt() ?: 0
                bossBean?.parkProjects?.forEach { data.add(it.ids ?: "") }
            } else {
                // For example, two selected parks with projectNum 3 and 2 and buildingNum 4 and 1
                // give counts 2, 5 and 5; non-park entries are skipped.
                count0 = mapListAdapter.selectSet.size
                if (
                    mapListAdapter.selectSet.size == 1 &&
                    (mapListAdapter.selectSet.first() is ParkProjectsBean) &&
                    (mapListAdapter.selectSet.first() as ParkProjectsBean).projects?.size == 1
                ) {
                    projectName = ((mapListAdapter.selectSet.first() as ParkProjectsBean).projects?.first())?.projectName
                }
                mapListAdapter.selectSet.forEach {
                    if (it is ParkProjectsBean) {
                        count1 += it.projectNum?.toInt() ?: 0
                        count2 += it.buildingNum?.toInt() ?: 0
                        data.add(it.ids ?: "")
                    }
                }
            }
        }
        bean.mCount0 = count0.toString()
        bean.mCount1 = count1.toString()
        bean.mCount2 = count2.toString()
        bean.projectIds = splicing(",", *data.toTypedArray())
        bean.projectName = projectName
        // Levels 3, 2 and 1 get city, type and region texts in country or selected form; any other
        // level gets the city layout text.
        bean.mHint0 = when (levelType) {
            3 ->
                if (isCountry) R.string.boss_layout_city else R.string.boss_select_city
            2 ->
                if (isCountry) R.string.boss_layout_type else R.string.boss_select_type
            1 ->
                if (isCountry) R.string.boss_layout_region else R.string.boss_select_region
            else -> R.string.boss_layout_city
        }
        // A project selection in project mode takes precedence over the country check.
        bean.mHint1 = if (isProject && mapListAdapter.selectSet.isNotEmpty())
            R.string.boss_select_project_
        else if (isCountry) R.string.boss_country_project else R.string.boss_select_project
        onBossMainDisplay?.invoke(bean)
    }

    /**
     * Slides the list horizontally by its measured width in 150 ms; isIn picks entering or leaving
     * and isLeft the direction.
     */
    private fun startTranslation(
        view: RecyclerView,
        isIn: Boolean, isLeft: Boolean,
        listener: (() -> Unit)? = null
    ) {
        isRun = true
        val value0 = 0
        val value1 = view.measuredWidth.toFloat()
        // For width 1080: entering starts at 1080 (left) or -1080 and ends at 0; leaving starts at
        // 0 and ends at -1080 (left) or 1080.
        val values0 = if (isIn) value1 * if (isLeft) 1f else -1f else value0.toFloat()
        val values1 = if (isIn) value0.toFloat() else value1 * if (isLeft) -1f else 1f

        val animator = ObjectAnimator.ofFloat(view, "translationX", values0, values1).apply {
            duration = 150
        }
        listener?.apply {
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                // isRun is cleared only here, after the callback returns; calls without a callback
                // never clear it themselves.
                override fun onAnimationEnd(animation: Animator?) {
                    invoke()
                    animation?.removeListener(this)
                    isRun = false
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}
            })
        }
        animator.start()
    }
}
