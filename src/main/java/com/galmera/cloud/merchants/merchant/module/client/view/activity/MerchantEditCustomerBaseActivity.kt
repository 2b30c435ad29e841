/*
 * initData must run first, because until then the page list is empty. If setData runs before it,
 * it does nothing. If callSaveFun runs before it, it goes straight to postSaveData with no checks.
 * Both pages receive the same MerchantEditCustomerParamPost, so each page's input goes into one
 * request. initViewPager ties the tab strip and pager together in both directions, and callSaveFun
 * uses the pager to jump to the page that fails its check.
 */
package com.galmera.cloud.merchants.merchant.module.client.view.activity

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.td.framework.base.listener.BaseFragmentPagerAdapter
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.ui.tablayout.TabLayout
import com.galmera.cloud.merchants.entity.bean.ClueDetailsBean
import com.galmera.cloud.merchants.entity.bean.EnterpriseQueryDetailBean
import com.galmera.cloud.merchants.entity.param.MerchantEditCustomerParamPost
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditContactsNewsFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditCustomerNewsBaseFragment
import com.galmera.cloud.merchants.merchant.module.client.view.fragment.MerchantEditCustomerNewsFragment
import com.galmera.cloud.merchants.provider.biz.token.TokenHelper
import com.galmera.cloud.merchants.provider.entity.bean.CardBean
import com.galmera.cloud.merchants.provider.module.base.AppMvpBaseActivity

/**
 * 新建客户(1)、新建/编辑线索(2)、线索转客户(0) 的共同表单：客户信息、联系人信息两页，
 * 两页都写入同一个 mParamPost；保存时逐页校验，全部通过才交给子类 postSaveData 提交。
 * type 同时作为各页的 flagType。
 */
abstract class MerchantEditCustomerBaseActivity<P, T>(val type: Int) : AppMvpBaseActivity<P>(), PostAndGetContract.View<T> {

    /**
     * The object is created on first access, normally from initData. A projectId that is not a
     * number, such as empty text, is stored as -1.
     */
    val mParamPost: MerchantEditCustomerParamPost by lazy {
        MerchantEditCustomerParamPost().apply { projectId = TokenHelper.projectId.toLongOrNull() ?: -1L }
    }

    /**
     * Titles match pages by index, so this order must follow mFragments: customer first, contacts
     * second.
     */
    private val mTitles = arrayOf("客户信息", "联系人信息")

    private var mFragments: List<MerchantEditCustomerNewsBaseFragment<*, *>> = listOf()

    private var mViewPager: ViewPager? = null

    /**
     * 是否客户页面（新建客户、线索转客户），传给客户信息页
     */
    open fun newCustomerOrClue(): Boolean = false

    /**
     * 各页校验通过后提交
     */
    abstract fun postSaveData()

    /**
     * 建好两页表单（名片从 intent_data_key 预填），把共同的提交参数交给各页
     */
    open fun initData() {
        // When the extra is missing or is not a CardBean, both pages are created with a null card.
        val cardBean = intent?.getSerializableExtra("intent_data_key") as? CardBean
        mFragments = listOf(
            MerchantEditCustomerNewsFragment.newInstance(cardBean).apply { setIsCustomerFragment(newCustomerOrClue()) },
            MerchantEditContactsNewsFragment.newInstance(cardBean)
        )
        // Every page gets the shared mParamPost instance and the screen type as its flagType.
        mFragments.forEach {
            it.flagType = type
            it.injectParentParam(mParamPost)
        }
    }

    fun getFragments(): List<Fragment> = mFragments

    /**
     * Returns null before initData runs or if the first page is not the customer page.
     */
    fun getCustomerFragment(): MerchantEditCustomerNewsFragment? = mFragments.firstOrNull() as? MerchantEditCustomerNewsFragment

    fun initViewPager(tabLayout: TabLayout, viewPager: ViewPager) {
        mViewPager = viewPager
        mTitles.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
        // Tabs are added by hand above, so the adapter gets no titles.
        viewPager.adapter = BaseFragmentPagerAdapter(supportFragmentManager, ArrayList<Fragment>(mFragments), arrayOf())
        // All pages stay alive, so input on a page that is not visible still exists when readySave
        // checks it.
        viewPager.offscreenPageLimit = mFragments.size
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabLayout.getTabAt(position)?.select()
            }
        })
    }

    /**
     * 名片、线索详情或企业信息填入各页
     */
    fun setData(
        cardBean: CardBean? = null,
        clueDetailsBean: ClueDetailsBean? = null,
        enterpriseQueryDetailBean: EnterpriseQueryDetailBean? = null
    ) {
        mFragments.forEach { it.newData(cardBean, clueDetailsBean, enterpriseQueryDetailBean) }
    }

    /**
     * 逐页校验，第一页未通过时翻到该页，全部通过才提交
     */
    fun callSaveFun() {
        // The check stops at the first page that fails. For example, if page 0 passes and page 1
        // fails, the pager moves to page 1 and nothing is posted.
        mFragments.forEachIndexed { index, fragment ->
            if (!fragment.readySave()) {
                mViewPager?.currentItem = index
                return
            }
        }
        postSaveData()
    }

    /**
     * Load failures are ignored here.
     */
    override fun getDataFail() {}

    /**
     * Closes the progress dialog before showing the server's message.
     */
    override fun postDataFail(msg: String) {
        dismissDialog()
        showToast(msg)
    }
}
