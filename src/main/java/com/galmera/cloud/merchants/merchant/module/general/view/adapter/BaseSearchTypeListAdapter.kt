/*
 * Search results of mixed kinds share one RecyclerView through this multi-type adapter: each
 * SearchBaseBean's itemType is its view type, and that picks the registered provider that inflates
 * and binds the row. The companion constants are the codes the providers return from viewType. The
 * init block has to run for registration to happen at all.
 */
package com.galmera.cloud.merchants.merchant.module.general.view.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.galmera.cloud.merchants.merchant.module.general.entity.bean.SearchBaseBean

/**基础搜索Adapter**/
class BaseSearchTypeListAdapter(data: List<SearchBaseBean>? = null) : MultipleItemRvAdapter<SearchBaseBean, BaseViewHolder>(data) {
    /**
     * Registers one provider per row kind; each provider's viewType must be distinct, or two row
     * kinds would compete for the same type.
     */
    override fun registerItemProvider() {
        mProviderDelegate.apply {

            //搜索title
            registerProvider(TitleItemProvider())
            //查看更多
            registerProvider(MoreItemProvider())
            //顾客Provider
            registerProvider(CustomerItemProvider())
            //顾客联系人Provider
            registerProvider(ContactListItemProvider())
            //功能Provider
            registerProvider(FunctionItemProvider())
            //行业资源 Provider
            registerProvider(ResourcesItemProvider())
            //订单 Provider
            registerProvider(OrderItemProvider())
            //合同 Provider
            registerProvider(ContractItemProvider())
            //公司组织通讯录Provider
            registerProvider(OrganizationAddressItemProvider())
            //政策搜索
            registerProvider(PolicyItemProvider())

        }
    }

    /**
     * The bean decides its own row kind, so code building the list must set itemType to one of the
     * companion codes.
     */
    override fun getViewType(t: SearchBaseBean): Int {
        return t.itemType
    }

    /**
     * 协议 : 首先必选init调用执行 finishInitialize 方法
     */
    init {
        // In the library, finishInitialize creates mProviderDelegate and then calls
        // registerItemProvider, so without this call no provider is registered.
        finishInitialize()
    }

    /**
     * Row-kind codes 0x00 to 0x09; adding a kind means a new unique code, a provider returning it,
     * and a registerProvider call.
     */
    companion object {
        //搜索title
        const val SEARCH_TITLE = 0X00

        //查看更多
        const val SEARCH_MORE = 0X01

        //顾客
        const val SEARCH_CUSTOMER_TYPE = 0X02

        //顾客联系人
        const val SEARCH_CONTACT_LIST_TYPE = 0X03

        //功能
        const val SEARCH_FUNCTION_TYPE = 0X04

        //行业资源
        const val SEARCH_RESOURCES_TYPE = 0X05

        //订单
        const val SEARCH_ORDER_TYPE = 0X06

        //合同
        const val SEARCH_CONTRACT_TYPE = 0X07

        //公司组织通讯录
        const val SEARCH_ORGANIZATION_ADDRESS_BOOK_TYPE = 0X08

        //政策列表搜索
        const val SEARCH_POLICY_TYPE = 0X09
    }
}
