/*
 * Receives the outcome of the location permission request for NearbyEnterpriseActivity. When
 * permission is granted and a GPS fix already exists, it copies the coordinates and selected
 * address into the request param and switch DTO, then calls init. Granted without a fix starts
 * positioning instead. When permission is denied, it shows a dialog that offers the settings page
 * or closes the screen.
 */
package com.galmera.cloud.merchants.merchant.module.lbs.view.activity

/**
 * Handles the result of the location permission request.
 */
class PermissionResultHandler(private val activity: NearbyEnterpriseActivity) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        if (granted) {
            // Latitude and longitude are stored as strings in mParam but as raw values in
            // switchDto, and a null selectCity becomes an empty string.
            if (activity.gps != null) {
                activity.mParam.latitude = activity.gps?.lat.toString()
                activity.mParam.longitude = activity.gps?.lon.toString()
                activity.switchDto.destLat = activity.gps?.lat
                activity.switchDto.destLon = activity.gps?.lon
                activity.switchDto.address = activity.selectAddress
                activity.switchDto.city = (activity.selectCity ?: "")
                activity.init()
            } else {
                activity.initiatePositioning()
            }
        } else {
            activity.showConfirmDialog(
                "定位权限被禁止",
                "请前往设置页面，打开「位置」权限",
                "立即设置",
                "考虑一下",
                nearbyEnterpriseOpenSettingsAction(activity),
                {
                    // Choosing the second button finishes the activity, since the screen cannot
                    // continue without location.
                    activity.finish()
                }
            )
        }
    }
}
