/*
 * Extends the assigned-clue filters with a visit time window and part type.
 */
package com.galmera.cloud.merchants.entity.param

class AppointmentClueParam : AssignedParam() {
    var visitTimeStart: String? = null;
    var visitTimeEnd: String? = null
    var partType: String? = null    //预约状态（多选0：全部 1：本人 2：企业不含自己 ）
}
