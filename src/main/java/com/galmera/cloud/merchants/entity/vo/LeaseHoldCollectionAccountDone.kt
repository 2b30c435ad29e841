/*
 * Holds a bank account's opening bank, account number, account name, remark and default flag, each
 * a nullable string starting empty.
 */
package com.galmera.cloud.merchants.entity.vo

class LeaseHoldCollectionAccountDone : BaseEntity() {

    //开户行
    var openingBank: String? = ""
    //银行账户
    var bankAccount: String? = ""
    //账户名称
    var accountName: String? = ""
    //备注
    var remarkName: String? = ""
    //是否默认
    var isDefault: String? = ""

}
