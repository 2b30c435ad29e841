/*
 * Builds the filter bar definitions for the merchant list screens: demand forms, lease and sale
 * orders, lease and sale contracts, plus a flat list of contract change tags. Each generator
 * returns a new mutable list of FilterBean sections in display order, mostly LIST sections, then a
 * MORE section and a SORT section. Each LIST or SORT option is a KeyValueBean, and the option with
 * a null key stands for the unfiltered or default choice. Some sections are filled from the
 * server. The request starts while the list is being built, and its results are appended to that
 * same KeyValueBean list later, on the main thread. So the returned data first holds only the
 * null-key entry for those sections, and a view that copies the options right away will miss the
 * rest.
 */
package com.galmera.cloud.merchants.merchant.module.common.bean

import com.td.framework.biz.ApiSubscriber
import com.td.framework.biz.NetError
import com.td.framework.model.bean.BaseDataModel
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.CustomerFilterTag
import com.galmera.cloud.merchants.provider.entity.bean.MerchantGeneralConstantBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.CoroutineContext

/**
 * Holds no instance state; all generators are in the companion object and are called on the class
 * itself, and each call builds brand-new lists.
 */
class FilterSourceData {

    companion object {

        /**
         * 需求单筛选项
         */
        fun generateDemandFilterSourceData(isLease: Boolean = true): MutableList<FilterBean> = mutableListOf<FilterBean>().apply {
            //region 状态
            add(FilterBean().apply {
                // Demand status options are fixed here; keys 1 to 4 follow the demand's stages
                // from confirmation to signed contract, after the null-key entry for all statuses.
                title = "状态"
                type = FilterBean.LIST
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部状态"))
                    add(KeyValueBean("1", "需求确认"))
                    add(KeyValueBean("2", "方案报价"))
                    add(KeyValueBean("3", "签订订单"))
                    add(KeyValueBean("4", "签订合同"))
                }
            })
            //endregion
            //region 最近更新筛选
            add(FilterBean().apply {
                // A MORE section is given only a type and a title here, with no option list.
                type = FilterBean.MORE
                title = "更新时间"
            })
            //endregion
            //region 排序
            add(FilterBean().apply {
                // The SORT section gets no title, unlike the other sections; its null-key option
                // is the default order.
                type = FilterBean.SORT
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "默认排序"))
                    add(KeyValueBean("1", "需求面积从大到小"))
                    add(KeyValueBean("2", "需求面积从小到大"))
                    // Area sorts keep keys 1 and 2 in both modes, while the price sorts switch
                    // between rent (keys 3, 4) and total price (keys 5, 6). For example, isLease =
                    // false gives the keys null, 1, 2, 5, 6.
                    if (isLease) {
                        add(KeyValueBean("3", "意向租金从高到低"))
                        add(KeyValueBean("4", "意向租金从低到高"))
                    } else {
                        add(KeyValueBean("5", "意向总价从高到低"))
                        add(KeyValueBean("6", "意向总价从低到高"))
                    }
                }
            })
            //endregion
        }

        /**
         * 订单筛选项
         */
        fun generateOrderFilterSourceData(context: CoroutineContext): MutableList<FilterBean> = mutableListOf<FilterBean>().apply {
            //region 状态
            add(FilterBean().apply {
                type = FilterBean.LIST
                title = "状态"
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部状态"))
                    // The status options are requested from the constant service for this constant
                    // type. subscribeOn runs the call on a new thread and observeOn delivers the
                    // callbacks on the main thread. The subscription is not kept, so the callbacks
                    // run after this function has returned, and they change the returned list in
                    // place.
                    ApiMerchantBuild.merchantGeneralService.queryConstant(systemConstantType = "CooperateBusinessOrder.OrderStatusType")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ApiSubscriber<BaseDataModel<List<MerchantGeneralConstantBean>>>(null) {
                            // Each constant becomes one option, with its value as the key and its
                            // description as the label, appended after the all-statuses entry in
                            // the order the server returns them.
                            override fun onNext(t: BaseDataModel<List<MerchantGeneralConstantBean>>) {
                                t.data.forEach {
                                    add(KeyValueBean(it.constantsValue, it.constantsValueDesc))
                                }
                            }

                            // 常量查询失败时使用本地默认状态
                            override fun onFail(error: NetError?) {
                                // The base handler runs first, then the nine fixed statuses are
                                // added, so on failure the list reads all statuses followed by
                                // keys 1, 20, 21, 30, 40, 41, 42, 50, 51.
                                super.onFail(error)
                                add(KeyValueBean("1", "新建"))
                                add(KeyValueBean("20", "审核中"))
                                add(KeyValueBean("21", "驳回待处理"))
                                add(KeyValueBean("30", "已通过"))
                                add(KeyValueBean("40", "未通过"))
                                add(KeyValueBean("41", "作废申请中"))
                                add(KeyValueBean("42", "已作废"))
                                add(KeyValueBean("50", "已生成合同"))
                                add(KeyValueBean("51", "已取消合同"))
                            }

                        })

                }
            })
            //endregion
            //region 类型
            add(FilterBean().apply {
                type = FilterBean.LIST
                title = "类型"
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部类型"))
                    // Order type keys are not consecutive (1, 3, 6, 8, 9, 11), so an option's key
                    // cannot be derived from its position in the list.
                    add(KeyValueBean("1", "新租"))
                    add(KeyValueBean("3", "扩租"))
                    add(KeyValueBean("6", "缩租"))
                    add(KeyValueBean("8", "调租"))
                    add(KeyValueBean("9", "转让"))
                    add(KeyValueBean("11", "缩租(拆分)"))
                }
            })
            //endregion
            //region 租期
            add(FilterBean().apply {
                title = "租期"
                type = FilterBean.LIST
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部租期"))
                    // Tenure keys are in years while the labels are in months: key 0.5 is 0.5 × 12
                    // = 6 months, and key 5 is 60 months. Key 0 is the catch-all for other terms,
                    // which is different from the null key that means no tenure filter.
                    add(KeyValueBean("0.5", "6个月"))
                    add(KeyValueBean("1", "12个月"))
                    add(KeyValueBean("2", "24个月"))
                    add(KeyValueBean("3", "36个月"))
                    add(KeyValueBean("5", "60个月"))
                    add(KeyValueBean("0", "其他"))
                }
            })
            //endregion
            //region 更多
            add(FilterBean().apply {
                title = "更多"
                type = FilterBean.MORE
            })
            //endregion
            //region 排序
            add(FilterBean().apply {
                type = FilterBean.SORT
                list = mutableListOf<KeyValueBean>().apply {
                    // Keys 1 and 2 sort by leased area and keys 3 and 4 by contract total, each
                    // pair descending first and then ascending.
                    add(KeyValueBean(null, "默认排序"))
                    add(KeyValueBean("1", "租赁面积从大到小"))
                    add(KeyValueBean("2", "租赁面积从小到大"))
                    add(KeyValueBean("3", "合同总额从高到低"))
                    add(KeyValueBean("4", "合同总额从低到高"))
                }
            })
            //endregion
        }

        /**
         * 销售订单筛选项
         */
        fun generateOrderSaleFilterSourceData(context: CoroutineContext): MutableList<FilterBean> = mutableListOf<FilterBean>().apply {
            //region 状态
            add(FilterBean().apply {
                type = FilterBean.LIST
                title = "状态"
                list = mutableListOf<KeyValueBean>().apply {
                    // Sale order statuses are a fixed local list with keys 1 to 9, not loaded from
                    // the constant service like the lease order statuses.
                    add(KeyValueBean(null, "全部状态"))
                    add(KeyValueBean("1", "新建"))
                    add(KeyValueBean("2", "审核中"))
                    add(KeyValueBean("3", "审核通过"))
                    add(KeyValueBean("4", "已撤销"))
                    add(KeyValueBean("5", "已作废"))
                    add(KeyValueBean("6", "已生成合同"))
                    add(KeyValueBean("7", "已取消合同"))
                    add(KeyValueBean("8", "审核驳回"))
                    add(KeyValueBean("9", "作废中"))
                }
            })
            //endregion
            //region 计价
            add(FilterBean().apply {
                type = FilterBean.LIST
                title = "计价"
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部计价方式"))
                    // Pricing mode: key 1 prices by area, key 2 per unit.
                    add(KeyValueBean("1", "按面积"))
                    add(KeyValueBean("2", "按套"))
                }
            })
            //endregion
            //region 付款方式
            add(FilterBean().apply {
                title = "付款方式"
                type = FilterBean.LIST
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部付款方式"))
                    // Payment types come from the order service. There is no onFail override, so
                    // on failure this section keeps only the all-payment-types entry.
                    ApiMerchantBuild.orderService.queryPayTypeList()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ApiSubscriber<BaseDataModel<List<IdNameValue>>?>(null) {
                            override fun onNext(t: BaseDataModel<List<IdNameValue>>?) {
                                // A null model or null data adds nothing. Entries with a null name
                                // are skipped, so there can be fewer options than server items.
                                // The key is the text form of the id.
                                t?.data?.forEach {
                                    val name = it.name
                                    if (name != null) {
                                        add(KeyValueBean(it.id.toString(), name))
                                    }
                                }
                            }
                        })
                }
            })
            //endregion
            //region 更多
            add(FilterBean().apply {
                title = "更多"
                type = FilterBean.MORE
            })
            //endregion
            //region 排序
            add(FilterBean().apply {
                type = FilterBean.SORT
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "默认排序"))
                    add(KeyValueBean("1", "认购面积从大到小"))
                    add(KeyValueBean("2", "认购面积从小到大"))
                    add(KeyValueBean("3", "合同总额从高到低"))
                    add(KeyValueBean("4", "合同总额从低到高"))
                }
            })
            //endregion
        }

        /**
         * 租赁合同筛选项
         */
        fun generateContractFilterSourceData(context: CoroutineContext): MutableList<FilterBean> = mutableListOf<FilterBean>().apply {
            //region 状态
            add(FilterBean().apply {
                type = FilterBean.LIST
                title = "状态"
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部状态"))
                    // Same request pattern as the order status section, but with the contract
                    // status constant type.
                    ApiMerchantBuild.merchantGeneralService.queryConstant(systemConstantType = "CooperateBusinessContract.status")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ApiSubscriber<BaseDataModel<List<MerchantGeneralConstantBean>>>(null) {
                            override fun onNext(t: BaseDataModel<List<MerchantGeneralConstantBean>>?) {
                                // A missing model or missing data falls back to an empty list. The
                                // section then holds only the all-statuses entry, and onFail is
                                // not involved.
                                val list = t?.data ?: mutableListOf()
                                list.forEach {
                                    add(KeyValueBean(it.constantsValue, it.constantsValueDesc))
                                }
                            }

                            // 常量查询失败时使用本地默认状态
                            override fun onFail(error: NetError?) {
                                // After the base handler runs, nine local contract statuses are
                                // appended after the all-statuses entry: keys 1, 2, 3, 10, 20, 30,
                                // 40, 42, 43.
                                super.onFail(error)
                                add(KeyValueBean("1", "已取消"))
                                add(KeyValueBean("2", "审批未通过"))
                                add(KeyValueBean("3", "驳回待处理"))
                                add(KeyValueBean("10", "新建"))
                                add(KeyValueBean("20", "审批中"))
                                add(KeyValueBean("30", "审批通过"))
                                add(KeyValueBean("40", "已过期"))
                                add(KeyValueBean("42", "已作废"))
                                add(KeyValueBean("43", "作废审核中"))
                            }
                        })
                }
            })
            //endregion
            //region 入驻/退租
            add(FilterBean().apply {
                type = FilterBean.LIST
                title = "入驻/退租"
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部入驻/退租状态"))
                    // Move-in and move-out progress share one section; keys 1, 10 and 20 are
                    // move-in stages and keys 45, 46 and 50 are move-out stages.
                    add(KeyValueBean("1", "未入驻"))
                    add(KeyValueBean("10", "入驻办理中"))
                    add(KeyValueBean("20", "已入驻"))
                    add(KeyValueBean("45", "退租办理中"))
                    add(KeyValueBean("46", "退租审批不通过"))
                    add(KeyValueBean("50", "已退租"))
                }
            })
            //endregion
            //region 租期
            add(FilterBean().apply {
                title = "租期"
                type = FilterBean.LIST
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部租期"))
                    // Same tenure keys as the lease order filter: years in the key, months in the
                    // label, and 0 for other.
                    add(KeyValueBean("0.5", "6个月"))
                    add(KeyValueBean("1", "12个月"))
                    add(KeyValueBean("2", "24个月"))
                    add(KeyValueBean("3", "36个月"))
                    add(KeyValueBean("5", "60个月"))
                    add(KeyValueBean("0", "其他"))
                }
            })
            //endregion
            //region 更多
            add(FilterBean().apply {
                title = "更多"
                type = FilterBean.MORE
            })
            //endregion
            //region 排序
            add(FilterBean().apply {
                type = FilterBean.SORT
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "默认排序"))
                    // Same sort keys as the lease order filter: leased area first, then contract
                    // total.
                    add(KeyValueBean("1", "租赁面积从大到小"))
                    add(KeyValueBean("2", "租赁面积从小到大"))
                    add(KeyValueBean("3", "合同总额从高到低"))
                    add(KeyValueBean("4", "合同总额从低到高"))
                }
            })
            //endregion
        }

        /**
         * 默认变更状态
         */
        fun getDefaultContractAlter() = mutableListOf<CustomerFilterTag>().apply {
            // Returns CustomerFilterTag items, not FilterBean sections, with no null-key entry;
            // keys run 0 to 21 without gaps, and 0 means no change. Keys 1 to 18 come in groups of
            // three (in progress, done, failed) for termination, renewal, reduction, transfer,
            // expansion and adjustment. For example, key 7 = 1 + 3 × 2 starts the third group,
            // reduction in progress. Keys 19 to 21 are the general change states, ordered failed,
            // done, in progress.
            add(CustomerFilterTag("0", "无变更"))
            add(CustomerFilterTag("1", "终止办理中"))
            add(CustomerFilterTag("2", "已终止"))
            add(CustomerFilterTag("3", "终止失败"))
            add(CustomerFilterTag("4", "续租办理中"))
            add(CustomerFilterTag("5", "已续租"))
            add(CustomerFilterTag("6", "续租失败"))
            add(CustomerFilterTag("7", "缩租办理中"))
            add(CustomerFilterTag("8", "已缩租"))
            add(CustomerFilterTag("9", "缩租失败"))
            add(CustomerFilterTag("10", "转让办理中"))
            add(CustomerFilterTag("11", "已转让"))
            add(CustomerFilterTag("12", "转让失败"))
            add(CustomerFilterTag("13", "扩租办理中"))
            add(CustomerFilterTag("14", "已扩租"))
            add(CustomerFilterTag("15", "扩租失败"))
            add(CustomerFilterTag("16", "调租办理中"))
            add(CustomerFilterTag("17", "已调租"))
            add(CustomerFilterTag("18", "调租失败"))
            add(CustomerFilterTag("19", "变更失败"))
            add(CustomerFilterTag("20", "已变更"))
            add(CustomerFilterTag("21", "变更办理中"))
        }

        /**
         * 销售合同筛选项
         */
        fun generateSaleContractFilterSourceData(context: CoroutineContext): MutableList<FilterBean> = mutableListOf<FilterBean>().apply {
            //region 状态
            add(FilterBean().apply {
                // Sale contract statuses are a fixed local list with keys 1 to 7; unlike the lease
                // contract filter, nothing is requested from the server for them.
                type = FilterBean.LIST
                title = "状态"
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部状态"))
                    add(KeyValueBean("1", "新增"))
                    add(KeyValueBean("2", "审批中"))
                    add(KeyValueBean("3", "审批通过"))
                    add(KeyValueBean("4", "已撤销"))
                    add(KeyValueBean("5", "已作废"))
                    add(KeyValueBean("6", "审核驳回"))
                    add(KeyValueBean("7", "作废中"))
                }
            })
            //endregion
            //region 来源
            add(FilterBean().apply {
                type = FilterBean.LIST
                title = "来源"
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部来源"))
                    // The source separates contracts generated from a subscription (key 1) from
                    // contracts created directly (key 2).
                    add(KeyValueBean("1", "认购生成"))
                    add(KeyValueBean("2", "新建合同"))
                }
            })
            //endregion
            //region 付款方式
            add(FilterBean().apply {
                title = "付款方式"
                type = FilterBean.LIST
                list = mutableListOf<KeyValueBean>().apply {
                    add(KeyValueBean(null, "全部付款方式"))
                    // Same payment-type request and callback as the sale order filter. Each call
                    // starts its own request and fills only the list built by this call.
                    ApiMerchantBuild.orderService.queryPayTypeList()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object : ApiSubscriber<BaseDataModel<List<IdNameValue>>?>(null) {
                            override fun onNext(t: BaseDataModel<List<IdNameValue>>?) {
                                t?.data?.forEach {
                                    val name = it.name
                                    if (name != null) {
                                        add(KeyValueBean(it.id.toString(), name))
                                    }
                                }
                            }
                        })
                }
            })
            //endregion
            //region 更多
            add(FilterBean().apply {
                title = "更多"
                type = FilterBean.MORE
            })
            //endregion
            //region 排序
            add(FilterBean().apply {
                type = FilterBean.SORT
                list = mutableListOf<KeyValueBean>().apply {
                    // Sort options match the sale order filter: subscribed area first, then
                    // contract total.
                    add(KeyValueBean(null, "默认排序"))
                    add(KeyValueBean("1", "认购面积从大到小"))
                    add(KeyValueBean("2", "认购面积从小到大"))
                    add(KeyValueBean("3", "合同总额从高到低"))
                    add(KeyValueBean("4", "合同总额从低到高"))
                }
            })
            //endregion
        }

    }

}
