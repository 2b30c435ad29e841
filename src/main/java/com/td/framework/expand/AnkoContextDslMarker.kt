/*
 * Restricts nested DSL lambdas so that they cannot implicitly call members of outer receivers.
 */
package com.td.framework.expand

@DslMarker
internal annotation class AnkoContextDslMarker
