package com.galmera.cloud.merchants.entity.bean

import com.td.framework.moudle.db.annotation.Column
import com.td.framework.moudle.db.annotation.Table
import com.galmera.cloud.merchants.provider.entity.SimpleTag

@Table(name = "yd_enterprise_history_search")
class EnterpriseHistorySearchBean : SimpleTag() {
    /**
     * Stays null until the database generates it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    var id: Int? = null

    /**
     * The inherited tag is stored in the name column.
     */
    @Column(name = "name")
    override var tag: String = ""

    @Column(name = "create_time")
    var createTime: Long = System.currentTimeMillis()
}
