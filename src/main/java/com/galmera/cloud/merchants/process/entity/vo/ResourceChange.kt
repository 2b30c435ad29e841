/*
 * Read-only resource change record: name, actual flag and type, nullable with private setters.
 */
package com.galmera.cloud.merchants.process.entity.vo

class ResourceChange : BaseEntity() {

    var changeName: String? = null
        private set

    var isActual: Int? = null
        private set

    var changeType: Int? = null
        private set
}
