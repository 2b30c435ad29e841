package com.galmera.cloud.merchants.merchant.entity.bean

import com.galmera.cloud.merchants.entity.bean.CustomerQualityCertification
import com.galmera.cloud.merchants.entity.bean.IcpInfoBean
import com.galmera.cloud.merchants.entity.bean.PatentInfoBean
import com.galmera.cloud.merchants.entity.bean.SoftwareCopyrightBean
import com.galmera.cloud.merchants.entity.bean.TrademarkInfoBean
import com.galmera.cloud.merchants.entity.bean.WorksCopyrightBean
import com.galmera.cloud.merchants.entity.imodel.ICustomerFromModel
import com.galmera.cloud.merchants.entity.imodel.ICustomerItemModel

import java.util.ArrayList

/**
 * 知识产权bean
 */
class MerchantClientKnowledgeBean : ICustomerFromModel {
    //专利
    var patentInfoBeans: MutableList<PatentInfoBean>? = null

    //软著
    var softwareCopyrightBean: MutableList<SoftwareCopyrightBean>? = null

    //作品著作权
    var worksCopyrightBean: MutableList<WorksCopyrightBean>? = null

    //商标信息
    var trademarkInfoBeans: MutableList<TrademarkInfoBean>? = null

    //备案信息
    var icpInfoBean: MutableList<IcpInfoBean>? = null

    //资质信息
    var qualityCertificationBean: MutableList<CustomerQualityCertification>? = null

    /**
     * Returns a new empty list on every call, so none of the stored records become list items.
     */
    override fun toListItemModel(): ArrayList<ICustomerItemModel> {
        return ArrayList()
    }

}
