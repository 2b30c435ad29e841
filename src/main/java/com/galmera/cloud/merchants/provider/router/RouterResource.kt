/*
 * Holds compile-time route paths for the rental and sales resource pages, such as search, filters,
 * and park, floor and unit details; every value is GROUP_RESOURCE plus a page name, so all
 * thirteen share the "/Resource/" prefix.
 */
package com.galmera.cloud.merchants.provider.router

object RouterResource {

    /**
     * Private, unlike the public GROUP in several sibling objects, so callers cannot reuse it;
     * SALE_UNIT_DETAIL, for example, is "/Resource/SaleUnitDetail".
     */
    private const val GROUP_RESOURCE = "/Resource/"

    /**
     * 租赁资源搜索界面
     */
    const val RESOURCE_SEARCH = GROUP_RESOURCE + "ResourceSearch"

    /**
     * 资源路由找租 写需求
     */
    const val RESOURCE_MATURITY_SEARCH = GROUP_RESOURCE + "ResourceMaturitySearch"

    /**
     * 资源筛选
     */
    const val RESOURCE_FILTER = GROUP_RESOURCE + "ResourceFilter"

    /**
     * 园区详情
     */
    const val RESOURCE_PARK_DETAILS = GROUP_RESOURCE + "ResourceParkDetails"

    /**
     * 楼层信息
     */
    const val RESOURCE_FLOOR_DETAILS = GROUP_RESOURCE + "ResourceFloorDetails"

    /**
     * 租售单位详情
     */
    const val RESOURCE_UNIT_DETAILS = GROUP_RESOURCE + "ResourceUnitDetails"

    /**
     * 首页-租售资源
     */
    const val RENT_HOME_PAGE = GROUP_RESOURCE + "RentHomePage"

    /**
     * 首页-租赁资源详情
     */
    const val RENT_UNIT_DETAIL = GROUP_RESOURCE + "RentUnitDetail"

    /**
     * 租售资源筛选
     */
    const val RENT_SALE_FILTER = GROUP_RESOURCE + "RentSaleFilter"

    /**
     * 租售资源单位列表搜索页
     */
    const val RENT_SALE_UNIT_SEARCH = GROUP_RESOURCE + "RentSaleUnitSearch"

    /**
     * 销售资源-出售楼层选择
     */
    const val RESOURCE_FLOOR_SELECT = GROUP_RESOURCE + "ResourceFloorSelect"

    /**
     * 销售首页
     */
    const val SALE_HOME_PAGE = GROUP_RESOURCE + "SaleHomePage"

    /**
     * 销售资源详情
     */
    const val SALE_UNIT_DETAIL = GROUP_RESOURCE + "SaleUnitDetail"

}
