/*
 * Serializable class with no fields, so its instances carry no data.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class SwitchProjectBean : Serializable
