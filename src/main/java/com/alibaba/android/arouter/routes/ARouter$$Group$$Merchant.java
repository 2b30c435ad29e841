/*
 * Registers one group of screens into a path table that a router reads when asked to open a path.
 * The single method, loadInto, takes a map owned by the caller and puts one RouteMeta under each
 * mixed-case key such as "/Merchant/TrialDetail". Each RouteMeta names an activity class and
 * records the key in lower case as its path, "merchant" as its group, no parameter-type map,
 * priority -1 and extra Integer.MIN_VALUE. No state is kept between calls: everything lives in the
 * map passed in. Several keys lead to the same activity, and many keys name a screen differently
 * from its class, so the key alone decides which screen a path opens.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.galmera.cloud.merchants.merchant.module.abnormal.view.activity.AbnormalListActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.BillDetailsActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.CareerTagEditActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.EnterpriseQueryDetailsActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.EnterpriseQuerySearchActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.OverdueListActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingCollectionActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingCollectionDetailsActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingCollectionFilterActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingCollectionPdfActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingRecordListActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingRentCollectDetailsActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingRentNoticeDetailsActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingRentTextWxActivity;
import com.galmera.cloud.merchants.merchant.module.career.view.activity.UrgingSaleCollectActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.AddVipCustomerActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ChangeLogActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ClientCloseActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ClientCurrencyDetailActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerDetailsV4Activity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerSearchActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.EditCustomerDataActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantClientDataActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantClientListActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.MerchantEditCustomerActivity;
import com.galmera.cloud.merchants.merchant.module.client.view.activity.ReceiveGuestActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AppointmentDetailActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.AssignedActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueDetailsActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueDetailsV4Activity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueSuperDetailsActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ClueTurnCustomerActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.DecideTurnoverActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.DispenseClueActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.NationalityListActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.NewOrEditClueActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.PubResDetailsV4Activity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.PublicResourcePoolActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.SearchAssignedClueActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.SearchPublicResPoolActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.SearchToBeAssignedClueActivity;
import com.galmera.cloud.merchants.merchant.module.clue.view.activity.ToBeAssignedActivity;
import com.galmera.cloud.merchants.merchant.module.common.view.activity.DemandListActivity;
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.MerchantCauseContactListActivity;
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.MerchantCustomerContactDetailsActivity;
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.MerchantCustomerContactListActivity;
import com.galmera.cloud.merchants.merchant.module.contact.view.activity.NewMerchantCustomerContactActivity;
import com.galmera.cloud.merchants.merchant.module.contract.view.activity.ContractLeaseDetailActivity;
import com.galmera.cloud.merchants.merchant.module.contract.view.activity.ContractSaleDetailActivity;
import com.galmera.cloud.merchants.merchant.module.contract.view.activity.CustomerLeaseContractActivity;
import com.galmera.cloud.merchants.merchant.module.contract.view.activity.CustomerScaleContractActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.BillingModeActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.ChildTenancyPeriodActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.CustomerLeaseDemandActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.CustomerSaleDemandActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.DemandDetailActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.DemandSolutionDetailActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.NewOrEditDemandActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.NewOrEditSolutionActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.RentRiseDetailActivity;
import com.galmera.cloud.merchants.merchant.module.demand.view.activity.TrialDetailActivity;
import com.galmera.cloud.merchants.merchant.module.follow.view.activity.MerchantFollowUpTaskV3Activity;
import com.galmera.cloud.merchants.merchant.module.follow.view.activity.MerchantFollowUpTaskV4Activity;
import com.galmera.cloud.merchants.merchant.module.follow.view.activity.MerchantNewNextWriteFollowUpV3Activity;
import com.galmera.cloud.merchants.merchant.module.follow.view.activity.MerchantWriteFollowUpV3Activity;
import com.galmera.cloud.merchants.merchant.module.general.view.activity.ChannelCompanySearchActivity;
import com.galmera.cloud.merchants.merchant.module.general.view.activity.MerchantGeneralConstantListActivity;
import com.galmera.cloud.merchants.merchant.module.general.view.activity.MerchantIndustryLabelActivity;
import com.galmera.cloud.merchants.merchant.module.general.view.activity.SearchActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.DynamicPushSettingActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.DynamicWeeklyListActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EmploymentDetailActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EmploymentListActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseInfoActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.EnterpriseMomentsActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.FinancingListActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NearbyEnterpriseActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.NearbyEnterpriseSearchActivity;
import com.galmera.cloud.merchants.merchant.module.lbs.view.activity.WeeklyDetailActivity;
import com.galmera.cloud.merchants.merchant.module.order.view.activity.CustomerLeaseOrderActivity;
import com.galmera.cloud.merchants.merchant.module.order.view.activity.CustomerSaleOrderActivity;
import com.galmera.cloud.merchants.merchant.module.order.view.activity.DiscountDetailActivity;
import com.galmera.cloud.merchants.merchant.module.order.view.activity.OrderLeaseDetailActivity;
import com.galmera.cloud.merchants.merchant.module.order.view.activity.OrderSaleDetailActivity;
import com.galmera.cloud.merchants.merchant.module.solution.view.activity.SolutionLeaseDetailActivity;

import java.util.Map;

/**
 * Implementing IRouteGroup lets code that holds only the interface ask this class to fill a route
 * table. The class declares no fields and no constructor, so an instance carries no state and
 * every instance adds exactly the same entries.
 */
public class ARouter$$Group$$Merchant implements IRouteGroup {
  /**
   * Fills atlas in place and returns nothing, so callers see the routes only through the map they
   * passed. The map is neither cleared nor inspected first. Entries already present under other
   * keys stay, and an existing entry under one of these keys is replaced. A null atlas throws
   * NullPointerException at the first put, before anything is stored. Every entry uses
   * RouteType.ACTIVITY, so each path here resolves to an activity class rather than to another
   * route type.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the stored path differ only in case: the key is "/Merchant/AbnormalList" and the
    // path is "/merchant/abnormallist". A map that compares keys with equals matches only the
    // exact mixed-case spelling. The lowercase path stored inside the RouteMeta does not work as a
    // key. AbnormalListActivity.class is a class literal, which names the type without
    // initializing it, so filling the table runs no activity's static code.
    atlas.put("/Merchant/AbnormalList", RouteMeta.build(RouteType.ACTIVITY, AbnormalListActivity.class, "/merchant/abnormallist", "merchant", null, -1, Integer.MIN_VALUE));
    // The last four arguments are the same on every line of this method: group "merchant", null
    // for the parameter-type map, -1 as priority and Integer.MIN_VALUE as extra. Entries therefore
    // differ only in key, activity class and path. A new route that should behave like its
    // neighbours must repeat these four values.
    atlas.put("/Merchant/AddVipCustomer", RouteMeta.build(RouteType.ACTIVITY, AddVipCustomerActivity.class, "/merchant/addvipcustomer", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/AppointmentDetail", RouteMeta.build(RouteType.ACTIVITY, AppointmentDetailActivity.class, "/merchant/appointmentdetail", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/AssignedLeadManagementList" opens AssignedActivity even though the two names
    // differ. When tracing which screen a path reaches, search for the key string, not for a class
    // name. Renaming the class leaves this key valid as long as the class literal is updated with
    // it.
    atlas.put("/Merchant/AssignedLeadManagementList", RouteMeta.build(RouteType.ACTIVITY, AssignedActivity.class, "/merchant/assignedleadmanagementlist", "merchant", null, -1, Integer.MIN_VALUE));
    // This key keeps the word "Activity" at its end, and the path lowercases the whole key, suffix
    // included. For example, "/Merchant/BillDetailsActivity" becomes
    // "/merchant/billdetailsactivity". Callers must spell the key with the suffix to reach this
    // entry.
    atlas.put("/Merchant/BillDetailsActivity", RouteMeta.build(RouteType.ACTIVITY, BillDetailsActivity.class, "/merchant/billdetailsactivity", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/BillingMode", RouteMeta.build(RouteType.ACTIVITY, BillingModeActivity.class, "/merchant/billingmode", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/CareerTagEdit", RouteMeta.build(RouteType.ACTIVITY, CareerTagEditActivity.class, "/merchant/careertagedit", "merchant", null, -1, Integer.MIN_VALUE));
    // Like "/Merchant/BillDetailsActivity", this key ends in "Activity", so the path derived from
    // it is "/merchant/changelogactivity".
    atlas.put("/Merchant/ChangeLogActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeLogActivity.class, "/merchant/changelogactivity", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/ChannelCompanySearch", RouteMeta.build(RouteType.ACTIVITY, ChannelCompanySearchActivity.class, "/merchant/channelcompanysearch", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/ChildTenancyPeriod", RouteMeta.build(RouteType.ACTIVITY, ChildTenancyPeriodActivity.class, "/merchant/childtenancyperiod", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/ClientClose", RouteMeta.build(RouteType.ACTIVITY, ClientCloseActivity.class, "/merchant/clientclose", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/ClientCurrencyDetail", RouteMeta.build(RouteType.ACTIVITY, ClientCurrencyDetailActivity.class, "/merchant/clientcurrencydetail", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/ClientDetailV3" and the plain "/Merchant/ClientDetail" below both resolve to
    // CustomerDetailsV4Activity. The key's "V3" does not match the class's "V4". Pointing one of
    // these entries at another class leaves the other entry still opening this screen.
    atlas.put("/Merchant/ClientDetailV3", RouteMeta.build(RouteType.ACTIVITY, CustomerDetailsV4Activity.class, "/merchant/clientdetailv3", "merchant", null, -1, Integer.MIN_VALUE));
    // The fully qualified name here refers to the same CustomerDetailsV4Activity that is already
    // imported, so this entry and the ClientDetailV3 entry hold the same destination class.
    atlas.put("/Merchant/ClientDetail", RouteMeta.build(RouteType.ACTIVITY, com.galmera.cloud.merchants.merchant.module.client.view.activity.CustomerDetailsV4Activity.class, "/merchant/clientdetail", "merchant", null, -1, Integer.MIN_VALUE));
    // ClientReplenishActivity, YearProductionValueActivity and AddProductionValueActivity are
    // written with full package names because none of them is among the imports. These three
    // entries also break the alphabetical run of keys. That is harmless for lookup, which does not
    // depend on the order of the puts, unless a key repeats and the later put wins.
    atlas.put("/Merchant/ClientReplenish", RouteMeta.build(RouteType.ACTIVITY, com.galmera.cloud.merchants.merchant.module.client.view.activity.ClientReplenishActivity.class, "/merchant/clientreplenish", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/YearProductionValue", RouteMeta.build(RouteType.ACTIVITY, com.galmera.cloud.merchants.merchant.module.client.view.activity.YearProductionValueActivity.class, "/merchant/yearproductionvalue", "merchant", null, -1, Integer.MIN_VALUE));
    // This key ends in "Activity" as well, giving the path "/merchant/addproductionvalueactivity".
    atlas.put("/Merchant/AddProductionValueActivity", RouteMeta.build(RouteType.ACTIVITY, com.galmera.cloud.merchants.merchant.module.client.view.activity.AddProductionValueActivity.class, "/merchant/addproductionvalueactivity", "merchant", null, -1, Integer.MIN_VALUE));
    // The key says "Client" while the class says "Customer". Keep the key spelling unchanged when
    // either side is renamed, because callers match on the key.
    atlas.put("/Merchant/ClientSearch", RouteMeta.build(RouteType.ACTIVITY, CustomerSearchActivity.class, "/merchant/clientsearch", "merchant", null, -1, Integer.MIN_VALUE));
    // The plain "/Merchant/ClueDetails" opens ClueDetailsActivity, while the next key,
    // "/Merchant/ClueDetailsV3", opens ClueDetailsV4Activity. The two clue-detail keys therefore
    // reach different screens.
    atlas.put("/Merchant/ClueDetails", RouteMeta.build(RouteType.ACTIVITY, ClueDetailsActivity.class, "/merchant/cluedetails", "merchant", null, -1, Integer.MIN_VALUE));
    // The key carries "V3" while the class carries "V4". The version suffix of a key says nothing
    // reliable about which class version it opens.
    atlas.put("/Merchant/ClueDetailsV3", RouteMeta.build(RouteType.ACTIVITY, ClueDetailsV4Activity.class, "/merchant/cluedetailsv3", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/ClueSuperDetailsV3" maps to ClueSuperDetailsActivity, whose name has no version
    // suffix at all.
    atlas.put("/Merchant/ClueSuperDetailsV3", RouteMeta.build(RouteType.ACTIVITY, ClueSuperDetailsActivity.class, "/merchant/cluesuperdetailsv3", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/ClueTurnCustomer", RouteMeta.build(RouteType.ACTIVITY, ClueTurnCustomerActivity.class, "/merchant/clueturncustomer", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/ContractLeaseDetail", RouteMeta.build(RouteType.ACTIVITY, ContractLeaseDetailActivity.class, "/merchant/contractleasedetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/ContractSaleDetail", RouteMeta.build(RouteType.ACTIVITY, ContractSaleDetailActivity.class, "/merchant/contractsaledetail", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/CustomerCauseList" opens MerchantCauseContactListActivity from the contact
    // package, not a class with "Customer" in its name.
    atlas.put("/Merchant/CustomerCauseList", RouteMeta.build(RouteType.ACTIVITY, MerchantCauseContactListActivity.class, "/merchant/customercauselist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/CustomerContactList", RouteMeta.build(RouteType.ACTIVITY, MerchantCustomerContactListActivity.class, "/merchant/customercontactlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/CustomerDataDetail", RouteMeta.build(RouteType.ACTIVITY, MerchantClientDataActivity.class, "/merchant/customerdatadetail", "merchant", null, -1, Integer.MIN_VALUE));
    // The V3 and V4 follow-up task keys on this line and the next are separate entries with
    // separate classes. Both stay reachable, so removing one does not redirect its callers to the
    // other.
    atlas.put("/Merchant/CustomerFollowUpTaskV3", RouteMeta.build(RouteType.ACTIVITY, MerchantFollowUpTaskV3Activity.class, "/merchant/customerfollowuptaskv3", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/CustomerFollowUpTaskV4", RouteMeta.build(RouteType.ACTIVITY, MerchantFollowUpTaskV4Activity.class, "/merchant/customerfollowuptaskv4", "merchant", null, -1, Integer.MIN_VALUE));
    // The key repeats "List" twice, "/Merchant/CustomerListList", and must be matched exactly. It
    // opens MerchantClientListActivity.
    atlas.put("/Merchant/CustomerListList", RouteMeta.build(RouteType.ACTIVITY, MerchantClientListActivity.class, "/merchant/customerlistlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/DecideTurnover", RouteMeta.build(RouteType.ACTIVITY, DecideTurnoverActivity.class, "/merchant/decideturnover", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/DemandDetail", RouteMeta.build(RouteType.ACTIVITY, DemandDetailActivity.class, "/merchant/demanddetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/DemandList", RouteMeta.build(RouteType.ACTIVITY, DemandListActivity.class, "/merchant/demandlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/DemandSolutionDetail", RouteMeta.build(RouteType.ACTIVITY, DemandSolutionDetailActivity.class, "/merchant/demandsolutiondetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/DispenseClue", RouteMeta.build(RouteType.ACTIVITY, DispenseClueActivity.class, "/merchant/dispenseclue", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/DynamicPushSetting", RouteMeta.build(RouteType.ACTIVITY, DynamicPushSettingActivity.class, "/merchant/dynamicpushsetting", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/DynamicWeekly" opens DynamicWeeklyListActivity, and
    // "/Merchant/DynamicWeeklyDetail" on the next line opens WeeklyDetailActivity. Both classes
    // come from the lbs package.
    atlas.put("/Merchant/DynamicWeekly", RouteMeta.build(RouteType.ACTIVITY, DynamicWeeklyListActivity.class, "/merchant/dynamicweekly", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/DynamicWeeklyDetail", RouteMeta.build(RouteType.ACTIVITY, WeeklyDetailActivity.class, "/merchant/dynamicweeklydetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/EditClient", RouteMeta.build(RouteType.ACTIVITY, MerchantEditCustomerActivity.class, "/merchant/editclient", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/EditClientData", RouteMeta.build(RouteType.ACTIVITY, EditCustomerDataActivity.class, "/merchant/editclientdata", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/EnterpriseInfo", RouteMeta.build(RouteType.ACTIVITY, EnterpriseInfoActivity.class, "/merchant/enterpriseinfo", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/EnterpriseMoments", RouteMeta.build(RouteType.ACTIVITY, EnterpriseMomentsActivity.class, "/merchant/enterprisemoments", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/EnterpriseQueryDetail", RouteMeta.build(RouteType.ACTIVITY, EnterpriseQueryDetailsActivity.class, "/merchant/enterprisequerydetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/EnterpriseQuerySearch", RouteMeta.build(RouteType.ACTIVITY, EnterpriseQuerySearchActivity.class, "/merchant/enterprisequerysearch", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/FinancingInfoList" opens FinancingListActivity. The key's "Info" has no
    // counterpart in the class name.
    atlas.put("/Merchant/FinancingInfoList", RouteMeta.build(RouteType.ACTIVITY, FinancingListActivity.class, "/merchant/financinginfolist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/LeaseContractList", RouteMeta.build(RouteType.ACTIVITY, CustomerLeaseContractActivity.class, "/merchant/leasecontractlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/LeaseDemandList", RouteMeta.build(RouteType.ACTIVITY, CustomerLeaseDemandActivity.class, "/merchant/leasedemandlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/LeaseOrderList", RouteMeta.build(RouteType.ACTIVITY, CustomerLeaseOrderActivity.class, "/merchant/leaseorderlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/MerchantCustomerContactDetails", RouteMeta.build(RouteType.ACTIVITY, MerchantCustomerContactDetailsActivity.class, "/merchant/merchantcustomercontactdetails", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/MerchantGeneralConstantList", RouteMeta.build(RouteType.ACTIVITY, MerchantGeneralConstantListActivity.class, "/merchant/merchantgeneralconstantlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/MerchantIndustryLabel", RouteMeta.build(RouteType.ACTIVITY, MerchantIndustryLabelActivity.class, "/merchant/merchantindustrylabel", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/MerchantNewNextWriteFollowUpV3", RouteMeta.build(RouteType.ACTIVITY, MerchantNewNextWriteFollowUpV3Activity.class, "/merchant/merchantnewnextwritefollowupv3", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/MySearch" opens SearchActivity from the general package. It is a different screen
    // from the ClientSearch, SearchCustomer and NearbyEnterpriseSearch entries.
    atlas.put("/Merchant/MySearch", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/merchant/mysearch", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/NationalityList", RouteMeta.build(RouteType.ACTIVITY, NationalityListActivity.class, "/merchant/nationalitylist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/NearbyEnterprise", RouteMeta.build(RouteType.ACTIVITY, NearbyEnterpriseActivity.class, "/merchant/nearbyenterprise", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/NearbyEnterpriseSearch", RouteMeta.build(RouteType.ACTIVITY, NearbyEnterpriseSearchActivity.class, "/merchant/nearbyenterprisesearch", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/NewMerchantCustomerContact", RouteMeta.build(RouteType.ACTIVITY, NewMerchantCustomerContactActivity.class, "/merchant/newmerchantcustomercontact", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/NewOrEditClue", RouteMeta.build(RouteType.ACTIVITY, NewOrEditClueActivity.class, "/merchant/neworeditclue", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/NewOrEditDemand", RouteMeta.build(RouteType.ACTIVITY, NewOrEditDemandActivity.class, "/merchant/neworeditdemand", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/NewOrEditSolution", RouteMeta.build(RouteType.ACTIVITY, NewOrEditSolutionActivity.class, "/merchant/neworeditsolution", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/OrderLeaseDetail", RouteMeta.build(RouteType.ACTIVITY, OrderLeaseDetailActivity.class, "/merchant/orderleasedetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/OrderSaleDetail", RouteMeta.build(RouteType.ACTIVITY, OrderSaleDetailActivity.class, "/merchant/ordersaledetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/OverdueList", RouteMeta.build(RouteType.ACTIVITY, OverdueListActivity.class, "/merchant/overduelist", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/PendingLeadManagementList" opens ToBeAssignedActivity. Together with the
    // AssignedLeadManagementList entry, the two lead-management keys reach the two clue list
    // screens.
    atlas.put("/Merchant/PendingLeadManagementList", RouteMeta.build(RouteType.ACTIVITY, ToBeAssignedActivity.class, "/merchant/pendingleadmanagementlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/PubResDetail", RouteMeta.build(RouteType.ACTIVITY, PubResDetailsV4Activity.class, "/merchant/pubresdetail", "merchant", null, -1, Integer.MIN_VALUE));
    // The two public-pool keys cross over. "/Merchant/PublicResPoolList" opens
    // PublicResourcePoolActivity, while "/Merchant/PublicResourcePool" on the next line opens
    // SearchPublicResPoolActivity. A caller using the key that matches the class name therefore
    // gets the search screen.
    atlas.put("/Merchant/PublicResPoolList", RouteMeta.build(RouteType.ACTIVITY, PublicResourcePoolActivity.class, "/merchant/publicrespoollist", "merchant", null, -1, Integer.MIN_VALUE));
    // Despite its key, this entry opens SearchPublicResPoolActivity, not
    // PublicResourcePoolActivity.
    atlas.put("/Merchant/PublicResourcePool", RouteMeta.build(RouteType.ACTIVITY, SearchPublicResPoolActivity.class, "/merchant/publicresourcepool", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/ReceiveGuest", RouteMeta.build(RouteType.ACTIVITY, ReceiveGuestActivity.class, "/merchant/receiveguest", "merchant", null, -1, Integer.MIN_VALUE));
    // The two "RecruitInfo" keys open EmploymentDetailActivity and EmploymentListActivity. Key and
    // class use different words for the same screens.
    atlas.put("/Merchant/RecruitInfoDetail", RouteMeta.build(RouteType.ACTIVITY, EmploymentDetailActivity.class, "/merchant/recruitinfodetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/RecruitInfoList", RouteMeta.build(RouteType.ACTIVITY, EmploymentListActivity.class, "/merchant/recruitinfolist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/RentRiseDetail", RouteMeta.build(RouteType.ACTIVITY, RentRiseDetailActivity.class, "/merchant/rentrisedetail", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/SaleContractList" opens CustomerScaleContractActivity, while
    // "/Merchant/ScaleDemandList" opens CustomerSaleDemandActivity. "Sale" and "Scale" swap
    // between key and class in opposite directions, so copy both strings exactly when editing
    // either entry.
    atlas.put("/Merchant/SaleContractList", RouteMeta.build(RouteType.ACTIVITY, CustomerScaleContractActivity.class, "/merchant/salecontractlist", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/SaleDiscountDetail", RouteMeta.build(RouteType.ACTIVITY, DiscountDetailActivity.class, "/merchant/salediscountdetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/SaleOrderList", RouteMeta.build(RouteType.ACTIVITY, CustomerSaleOrderActivity.class, "/merchant/saleorderlist", "merchant", null, -1, Integer.MIN_VALUE));
    // "Scale" in this key is matched literally, so "/Merchant/SaleDemandList" would not find this
    // entry.
    atlas.put("/Merchant/ScaleDemandList", RouteMeta.build(RouteType.ACTIVITY, CustomerSaleDemandActivity.class, "/merchant/scaledemandlist", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/SearchCustomer" opens SearchAssignedClueActivity from the clue package. This is a
    // different screen from "/Merchant/ClientSearch", which opens CustomerSearchActivity.
    atlas.put("/Merchant/SearchCustomer", RouteMeta.build(RouteType.ACTIVITY, SearchAssignedClueActivity.class, "/merchant/searchcustomer", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/SearchToBeAssignedClue", RouteMeta.build(RouteType.ACTIVITY, SearchToBeAssignedClueActivity.class, "/merchant/searchtobeassignedclue", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/SolutionLeaseDetail", RouteMeta.build(RouteType.ACTIVITY, SolutionLeaseDetailActivity.class, "/merchant/solutionleasedetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/TrialDetail", RouteMeta.build(RouteType.ACTIVITY, TrialDetailActivity.class, "/merchant/trialdetail", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/UrgingCollection", RouteMeta.build(RouteType.ACTIVITY, UrgingCollectionActivity.class, "/merchant/urgingcollection", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/UrgingCollectionDetails", RouteMeta.build(RouteType.ACTIVITY, UrgingCollectionDetailsActivity.class, "/merchant/urgingcollectiondetails", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/UrgingCollectionFilter", RouteMeta.build(RouteType.ACTIVITY, UrgingCollectionFilterActivity.class, "/merchant/urgingcollectionfilter", "merchant", null, -1, Integer.MIN_VALUE));
    // The key ends in uppercase "PDF" while the class uses "Pdf". The lowercasing still yields the
    // path "/merchant/urgingcollectionpdf".
    atlas.put("/Merchant/UrgingCollectionPDF", RouteMeta.build(RouteType.ACTIVITY, UrgingCollectionPdfActivity.class, "/merchant/urgingcollectionpdf", "merchant", null, -1, Integer.MIN_VALUE));
    // The rent and sale collection keys reorder their words relative to the classes.
    // "UrgingCollectionRentDetails" opens UrgingRentCollectDetailsActivity, and
    // "UrgingCollectionSaleDetails" opens UrgingSaleCollectActivity.
    atlas.put("/Merchant/UrgingCollectionRentDetails", RouteMeta.build(RouteType.ACTIVITY, UrgingRentCollectDetailsActivity.class, "/merchant/urgingcollectionrentdetails", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/UrgingCollectionSaleDetails", RouteMeta.build(RouteType.ACTIVITY, UrgingSaleCollectActivity.class, "/merchant/urgingcollectionsaledetails", "merchant", null, -1, Integer.MIN_VALUE));
    // "/Merchant/UrgingCollectionText" opens UrgingRentTextWxActivity. The next key,
    // "UrgingNoticeRentDetails", opens UrgingRentNoticeDetailsActivity, again with its words
    // ordered differently from the class.
    atlas.put("/Merchant/UrgingCollectionText", RouteMeta.build(RouteType.ACTIVITY, UrgingRentTextWxActivity.class, "/merchant/urgingcollectiontext", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/UrgingNoticeRentDetails", RouteMeta.build(RouteType.ACTIVITY, UrgingRentNoticeDetailsActivity.class, "/merchant/urgingnoticerentdetails", "merchant", null, -1, Integer.MIN_VALUE));
    atlas.put("/Merchant/UrgingRecordList", RouteMeta.build(RouteType.ACTIVITY, UrgingRecordListActivity.class, "/merchant/urgingrecordlist", "merchant", null, -1, Integer.MIN_VALUE));
    // To add a route, use a key not yet in this method and the lowercased key as path, and repeat
    // the shared trailing arguments. A repeated key would silently replace the earlier entry,
    // since put keeps only the last value for a key.
    atlas.put("/Merchant/WriteFollowUpV3", RouteMeta.build(RouteType.ACTIVITY, MerchantWriteFollowUpV3Activity.class, "/merchant/writefollowupv3", "merchant", null, -1, Integer.MIN_VALUE));
  }
}
