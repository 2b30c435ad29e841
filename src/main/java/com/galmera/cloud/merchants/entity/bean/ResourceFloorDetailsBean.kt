/*
 * Declares an empty Serializable floor details type with no members.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class ResourceFloorDetailsBean : Serializable
