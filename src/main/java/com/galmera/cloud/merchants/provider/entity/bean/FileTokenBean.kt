/*
 * Holds upload details (key, URL, token) plus optional nested credentials in TokenJson.
 */
package com.galmera.cloud.merchants.provider.entity.bean

class FileTokenBean {
    var uploadKey: String = ""
    var url: String = ""
    var token: String = ""
    /**
     * Null by default, so read credentials only after a null check.
     */
    var tokenJson: TokenJson? = null

    /**
     * Declared inner, so each TokenJson needs an enclosing FileTokenBean instance to be
     * constructed.
     */
    inner class TokenJson {
        var accessKeyId: String = ""
        var securityToken: String = ""
        var accessKeySecret: String = ""
        var RequestId: String = ""
        var expiration: String = ""
    }
}
