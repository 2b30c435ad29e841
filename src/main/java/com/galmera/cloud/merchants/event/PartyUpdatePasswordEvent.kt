/*
 * Declares a memberless class whose instances differ from other types only by their type.
 */
package com.galmera.cloud.merchants.event

class PartyUpdatePasswordEvent
