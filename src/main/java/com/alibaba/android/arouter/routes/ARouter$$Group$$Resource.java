/*
 * Registers thirteen Activity routes for the "resource" group into a caller-supplied map. The
 * router calls loadInto once with its route table, and each entry maps a mixed-case key such as
 * "/Resource/RentHomePage" to a RouteMeta that records the target Activity class, a lower-cased
 * path, the group name and fixed numeric settings. Nothing is stored in this class, so repeated
 * calls just put the same entries again.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.merchants.resource.view.activity.RentHomeActivity;
import com.galmera.cloud.merchants.resource.view.activity.RentSaleFilterActivity;
import com.galmera.cloud.merchants.resource.view.activity.RentSaleUnitSearchActivity;
import com.galmera.cloud.merchants.resource.view.activity.RentUnitDetailActivity;
import com.galmera.cloud.merchants.resource.view.activity.ResourceFilterActivity;
import com.galmera.cloud.merchants.resource.view.activity.ResourceFloorDetailsActivity;
import com.galmera.cloud.merchants.resource.view.activity.ResourceFloorSelectActivity;
import com.galmera.cloud.merchants.resource.view.activity.ResourceMaturitySearchActivity;
import com.galmera.cloud.merchants.resource.view.activity.ResourceParkDetailsActivity;
import com.galmera.cloud.merchants.resource.view.activity.ResourceSearchActivity;
import com.galmera.cloud.merchants.resource.view.activity.ResourceUnitDetailsActivity;
import com.galmera.cloud.merchants.resource.view.activity.SaleHomeActivity;
import com.galmera.cloud.merchants.resource.view.activity.SaleUnitDetailActivity;

import java.util.Map;

/**
 * Implements IRouteGroup so the router can fill its route table for this group on demand instead
 * of registering every route up front.
 */
public class ARouter$$Group$$Resource implements IRouteGroup {
  /**
   * Writes into the given map without clearing it, so any earlier entry with the same key is
   * replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key keeps the "/Resource/" casing, while the path inside RouteMeta is fully
    // lower-cased, for example "/Resource/RentHomePage" becomes "/resource/renthomepage", and
    // every entry names the group "resource". The null argument means no parameter types are
    // declared, and the -1 and -2147483648 (Integer.MIN_VALUE) arguments are the same in every
    // entry.
    atlas.put("/Resource/RentHomePage", RouteMeta.build(RouteType.ACTIVITY, RentHomeActivity.class, "/resource/renthomepage", "resource", null, -1, -2147483648));
    atlas.put("/Resource/RentSaleFilter", RouteMeta.build(RouteType.ACTIVITY, RentSaleFilterActivity.class, "/resource/rentsalefilter", "resource", null, -1, -2147483648));
    atlas.put("/Resource/RentSaleUnitSearch", RouteMeta.build(RouteType.ACTIVITY, RentSaleUnitSearchActivity.class, "/resource/rentsaleunitsearch", "resource", null, -1, -2147483648));
    atlas.put("/Resource/RentUnitDetail", RouteMeta.build(RouteType.ACTIVITY, RentUnitDetailActivity.class, "/resource/rentunitdetail", "resource", null, -1, -2147483648));
    atlas.put("/Resource/ResourceFilter", RouteMeta.build(RouteType.ACTIVITY, ResourceFilterActivity.class, "/resource/resourcefilter", "resource", null, -1, -2147483648));
    // The floor screens have two separate keys, one for details and one for selection, and each
    // points to its own Activity.
    atlas.put("/Resource/ResourceFloorDetails", RouteMeta.build(RouteType.ACTIVITY, ResourceFloorDetailsActivity.class, "/resource/resourcefloordetails", "resource", null, -1, -2147483648));
    atlas.put("/Resource/ResourceFloorSelect", RouteMeta.build(RouteType.ACTIVITY, ResourceFloorSelectActivity.class, "/resource/resourcefloorselect", "resource", null, -1, -2147483648));
    atlas.put("/Resource/ResourceMaturitySearch", RouteMeta.build(RouteType.ACTIVITY, ResourceMaturitySearchActivity.class, "/resource/resourcematuritysearch", "resource", null, -1, -2147483648));
    atlas.put("/Resource/ResourceParkDetails", RouteMeta.build(RouteType.ACTIVITY, ResourceParkDetailsActivity.class, "/resource/resourceparkdetails", "resource", null, -1, -2147483648));
    atlas.put("/Resource/ResourceSearch", RouteMeta.build(RouteType.ACTIVITY, ResourceSearchActivity.class, "/resource/resourcesearch", "resource", null, -1, -2147483648));
    atlas.put("/Resource/ResourceUnitDetails", RouteMeta.build(RouteType.ACTIVITY, ResourceUnitDetailsActivity.class, "/resource/resourceunitdetails", "resource", null, -1, -2147483648));
    atlas.put("/Resource/SaleHomePage", RouteMeta.build(RouteType.ACTIVITY, SaleHomeActivity.class, "/resource/salehomepage", "resource", null, -1, -2147483648));
    // This is the last of the thirteen puts, and all of them use RouteType.ACTIVITY.
    atlas.put("/Resource/SaleUnitDetail", RouteMeta.build(RouteType.ACTIVITY, SaleUnitDetailActivity.class, "/resource/saleunitdetail", "resource", null, -1, -2147483648));
  }
}
