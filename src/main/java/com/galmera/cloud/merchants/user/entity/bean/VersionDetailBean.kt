/*
 * Serializable class with no fields or methods, so instances carry no data.
 */
package com.galmera.cloud.merchants.user.entity.bean

import java.io.Serializable

class VersionDetailBean:Serializable{
}
