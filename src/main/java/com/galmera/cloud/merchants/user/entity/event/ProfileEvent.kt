package com.galmera.cloud.merchants.user.entity.event

/**
 * Description: ProfileEvent
 */
class ProfileEvent(var profile: String)
