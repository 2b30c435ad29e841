/*
 * Event with no fields; receivers react to its type alone.
 */
package com.quadero.module_card_ocr.event

class CloseCircuitEvent
