/*
 * An event object that carries an optional error code, which is null when no code was given.
 */
package com.galmera.cloud.merchants.entity.event

class WxOptionsResultEvent(val errorCode : Int? = null)
