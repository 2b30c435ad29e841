/*
 * Declares an open, serializable base class with no members, which subclasses can extend.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

open class CommonTitleAndContentBean : Serializable
