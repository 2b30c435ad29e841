/*
 * Event holding one mutable flag, showTextNext, for receivers.
 */
package com.quadero.module_card_ocr.event

data class ShowNextEvent(var showTextNext: Boolean)
