/*
 * Declares an empty Serializable class with no properties or behavior.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class AppointmentCancelReasonBean : Serializable
