/*
 * Declares a serializable class with no properties of its own.
 */
package com.galmera.cloud.merchants.entity.bean

import java.io.Serializable

class ClientContactBean : Serializable
