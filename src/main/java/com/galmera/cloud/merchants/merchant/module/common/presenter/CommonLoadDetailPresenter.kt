/*
 * Turns a detail-page request into one RxJava Flowable of BaseDataModel<IDetailInfoResultBean>,
 * choosing the backend call by the tab type in CommonDetailParam. Each branch calls the demand,
 * order or contract service with params.businessId and maps the reply into a new model, so the
 * view gets the same wrapper type for every tab. Replies take three shapes: a typed bean passed
 * through with its code and message, a bare list wrapped in a ResourceInfoDto or CostInfoDto, or
 * an attachment list with no envelope, for which code 200 and "success" are set locally. Types
 * with no branch get a delayed placeholder model instead of a request.
 */
package com.galmera.cloud.merchants.merchant.module.common.presenter

import com.google.gson.internal.LinkedHashTreeMap
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.galmera.cloud.merchants.biz.ApiMerchantBuild
import com.galmera.cloud.merchants.merchant.entity.bean.CommonAttachBean
import com.galmera.cloud.merchants.merchant.entity.bean.IDetailInfoResultBean
import com.galmera.cloud.merchants.merchant.entity.bean.SampleDetailResultBean
import com.galmera.cloud.merchants.merchant.module.common.dto.ResourceInfoDto
import com.galmera.cloud.merchants.merchant.module.common.param.CommonDetailParam
import com.galmera.cloud.merchants.merchant.module.common.param.ICommonTabParam
import com.galmera.cloud.merchants.merchant.module.order.dto.CostInfoDto
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * The presenter keeps no fields of its own, so each call to getGetFlowable builds a new chain from
 * its parameters alone and nothing carries over between tabs.
 */
class CommonLoadDetailPresenter(view: GetContract.View<IDetailInfoResultBean>) :
    GetContract.Presenter<CommonDetailParam, IDetailInfoResultBean>(view) {
    // Picks the detail request by the type code of the page
    override fun getGetFlowable(params: CommonDetailParam): Flowable<BaseDataModel<IDetailInfoResultBean>> {
        // type is checked against the ICommonTabParam constants in the order written, and the
        // first match returns, so each branch ends the method with its own return.
        val type = params.type
        when (type) {
            ICommonTabParam.SOLUTION_BASIC_INFO -> {
                // Pass-through shape: the reply's data is already an IDetailInfoResultBean, so it
                // is copied with the reply's code and message into a new model typed for the view.
                // businessId is sent as the solution id.
                return ApiMerchantBuild.demandService
                    .getSolutionBasicInfo(solutionId = params.businessId).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        model.data = it.data
                        model.code = it.code
                        model.message = it.message
                        model
                    }
            }

            ICommonTabParam.SOLUTION_COST_INFO -> {
                // Same pass-through as the basic-info branch, against the fee endpoint.
                return ApiMerchantBuild.demandService
                    .getSolutionFeeInfo(solutionId = params.businessId).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        model.data = it.data
                        model.code = it.code
                        model.message = it.message
                        model
                    }
            }

            ICommonTabParam.SOLUTION_OTHER_INFO -> {
                // getAttachList yields the list itself rather than an envelope, so there is no
                // server code or message to copy. The list goes into a CommonAttachBean, and
                // businessName is sent alongside the id, unlike the single-entity requests.
                return ApiMerchantBuild.demandService
                    .getAttachList(businessId = params.businessId, businessName = params.businessName).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        val bean = CommonAttachBean()
                        bean.attachList = it
                        model.data = bean
                        // A failed request never reaches this map and arrives as a Flowable error
                        // instead, so every model built here carries 200.
                        model.code = 200
                        model.message = "success"
                        model
                    }
            }

            ICommonTabParam.SOLUTION_RESOURCE_INFO -> {
                // List shape: the reply's data is a list, not a detail bean, so it goes into
                // ResourceInfoDto.resourceList. The DTO is what the model carries as its
                // IDetailInfoResultBean.
                return ApiMerchantBuild.demandService.getSolutionResourceInfo(
                    solutionId = params.businessId).map {
                    val model = BaseDataModel<IDetailInfoResultBean>()
                    val dto = ResourceInfoDto()
                    dto.resourceList = it.data
                    model.data = dto
                    model.code = it.code
                    model.message = it.message
                    model
                }
            }

            ICommonTabParam.ORDER_LEASE_BASIC_INFO -> {
                // Order branches use orderService and send businessId as the order id.
                return ApiMerchantBuild.orderService
                    .queryLeaseBasicInfo(orderId = params.businessId).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        model.data = it.data
                        model.code = it.code
                        model.message = it.message
                        model
                    }
            }

            ICommonTabParam.ORDER_LEASE_COST_INFO -> {
                // Lease order costs come back as a list and are wrapped in CostInfoDto.list. The
                // sale order cost branch further down copies its data straight into the model
                // instead.
                return ApiMerchantBuild.orderService.getOrderCostInfo(orderId = params.businessId)
                    .map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        val dto = CostInfoDto()
                        dto.list = it.data
                        model.data = dto
                        model.code = it.code
                        model.message = it.message
                        model
                    }
            }

            ICommonTabParam.ORDER_LEASE_OTHER_INFO -> {
                // Attachments for a lease order use the same demandService call and local
                // 200/"success" as the solution tab.
                return ApiMerchantBuild.demandService
                    .getAttachList(businessId = params.businessId, businessName = params.businessName).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        val bean = CommonAttachBean()
                        bean.attachList = it
                        model.data = bean
                        model.code = 200
                        model.message = "success"
                        model
                    }
            }

            ICommonTabParam.ORDER_LEASE_RESOURCE_INFO -> {
                // The resource list is wrapped the same way as the solution resource branch.
                return ApiMerchantBuild.orderService
                    .getOrderLeaseResourceInfo(orderId = params.businessId).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        val dto = ResourceInfoDto()
                        dto.resourceList = it.data
                        model.data = dto
                        model.code = it.code
                        model.message = it.message
                        model
                    }
            }

            ICommonTabParam.ORDER_SALE_BASIC_INFO -> {
                return ApiMerchantBuild.orderService
                    .querySaleBasicInfo(orderId = params.businessId).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        model.data = it.data
                        model.code = it.code
                        model.message = it.message
                        model
                    }
            }

            ICommonTabParam.ORDER_SALE_COST_INFO -> {
                // Sale order costs take the pass-through shape, so the reply's data must already
                // be an IDetailInfoResultBean.
                return ApiMerchantBuild.orderService.getOrderSaleCostInfo(orderId = params.businessId)
                    .map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        model.data = it.data
                        model.code = it.code
                        model.message = it.message
                        model
                    }
            }

            ICommonTabParam.ORDER_SALE_OTHER_INFO -> {
                return ApiMerchantBuild.demandService
                    .getAttachList(businessId = params.businessId, businessName = params.businessName).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        val bean = CommonAttachBean()
                        bean.attachList = it
                        model.data = bean
                        model.code = 200
                        model.message = "success"
                        model
                    }
            }

            ICommonTabParam.ORDER_SALE_RESOURCE_INFO -> {
                return ApiMerchantBuild.orderService
                    .getOrderSaleResourceInfo(orderId = params.businessId).map {
                        val model = BaseDataModel<IDetailInfoResultBean>()
                        val dto = ResourceInfoDto()
                        dto.resourceList = it.data
                        model.data = dto
                        model.code = it.code
                        model.message = it.message
                        model
                    }
            }

            // Contract branches use contractService and send businessId as the contract id.
            ICommonTabParam.CONTRACT_LEASE_BASIC_INFO -> return ApiMerchantBuild.contractService
                .queryLeaseContractBasicInfo(contractId = params.businessId).map {
                    val model = BaseDataModel<IDetailInfoResultBean>()
                    model.data = it.data
                    model.code = it.code
                    model.message = it.message
                    model
                }

            ICommonTabParam.CONTRACT_LEASE_COST_INFO -> return ApiMerchantBuild.contractService
                .getContractLeaseCostInfo(contractId = params.businessId).map {
                    val model = BaseDataModel<IDetailInfoResultBean>()
                    val dto = CostInfoDto()
                    // The cast only checks at runtime that data is a List, because the element
                    // type is erased. Entries are taken as LinkedHashTreeMap<String, Any> without
                    // a check here, and the annotation silences the compiler warning about it.
                    @Suppress("UNCHECKED_CAST")
                    dto.list = it.data as List<LinkedHashTreeMap<String, Any>>
                    model.data = dto
                    model.code = it.code
                    model.message = it.message
                    model
                }

            ICommonTabParam.CONTRACT_LEASE_OTHER_INFO -> return ApiMerchantBuild.demandService
                .getAttachList(businessId = params.businessId, businessName = params.businessName).map {
                    val model = BaseDataModel<IDetailInfoResultBean>()
                    val bean = CommonAttachBean()
                    bean.attachList = it
                    model.data = bean
                    model.code = 200
                    model.message = "success"
                    model
                }

            ICommonTabParam.CONTRACT_LEASE_RESOURCE_INFO -> return ApiMerchantBuild.contractService
                .getLeaseContractResourceInfo(contractId = params.businessId).map {
                    val model = BaseDataModel<IDetailInfoResultBean>()
                    val dto = ResourceInfoDto()
                    dto.resourceList = it.data
                    model.data = dto
                    model.code = it.code
                    model.message = it.message
                    model
                }

            // No request is made. After one second a single successful model with an empty
            // attachment list is emitted.
            ICommonTabParam.CONTRACT_SALE_OTHER_INFO -> return Flowable.timer(1, TimeUnit.SECONDS).map {
                val model = BaseDataModel<IDetailInfoResultBean>()
                val bean = CommonAttachBean()
                // A new empty list is set rather than leaving the field unset, so the view
                // receives a real list with zero entries.
                bean.attachList = ArrayList()
                model.data = bean
                model.code = 200
                model.message = "success"
                model
            }

            // Sale contract basic info takes the pass-through shape.
            ICommonTabParam.CONTRACT_SALE_BASIC_INFO -> return ApiMerchantBuild.contractService
                .querySaleContractBasicInfo(contractId = params.businessId).map {
                    val model = BaseDataModel<IDetailInfoResultBean>()
                    model.data = it.data
                    model.code = it.code
                    model.message = it.message
                    model
                }

            ICommonTabParam.CONTRACT_SALE_RESOURCE_INFO -> return ApiMerchantBuild.contractService
                .getContractSaleResourceInfo(contractId = params.businessId).map {
                    val model = BaseDataModel<IDetailInfoResultBean>()
                    val dto = ResourceInfoDto()
                    dto.resourceList = it.data
                    model.data = dto
                    model.code = it.code
                    model.message = it.message
                    model
                }

            // Like sale order costs, sale contract costs are copied straight into the model,
            // unlike the lease contract cost branch that wraps a list.
            ICommonTabParam.CONTRACT_SALE_COST_INFO -> return ApiMerchantBuild.contractService
                .getContractSaleCostInfo(contractId = params.businessId).map {
                    val model = BaseDataModel<IDetailInfoResultBean>()
                    model.data = it.data
                    model.code = it.code
                    model.message = it.message
                    model
                }

            else -> return Flowable.timer(2, TimeUnit.SECONDS).map {
                val model = BaseDataModel<IDetailInfoResultBean>()
                // code and message are not assigned here, so they keep whatever BaseDataModel
                // starts with, unlike the attachment branches that set 200 and "success".
                model.data = SampleDetailResultBean()
                model
            }
        }
    }
}
