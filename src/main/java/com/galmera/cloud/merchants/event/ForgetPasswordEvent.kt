/*
 * Declares an empty class with no members, so only its type carries meaning.
 */
package com.galmera.cloud.merchants.event

class ForgetPasswordEvent
