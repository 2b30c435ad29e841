/*
 * Empty marker class: instances hold no data, so only the type matters.
 */
package com.galmera.cloud.merchants.user.data.event

class PartyUpdatePasswordEvent
