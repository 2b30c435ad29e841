/*
 * Empty serializable class with no fields or behaviour of its own.
 */
package com.galmera.cloud.merchants.resource.entity.bean

import java.io.Serializable

class UnitDetailBaseInfoBean : Serializable{

}
