/*
 * Declares an empty Serializable class, so its instances carry no data.
 */
package com.galmera.cloud.merchants.merchant.entity.bean

import java.io.Serializable

class AppointmentConfirmManagerBean : Serializable
