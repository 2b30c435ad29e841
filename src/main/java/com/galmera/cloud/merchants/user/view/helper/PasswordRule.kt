/*
 * The checks run top-down and the first failure returns its message. For example, "ab c" gets the
 * space message, not the length one, and a mismatch is reported only after the first entry passes
 * every rule.
 */
package com.galmera.cloud.merchants.user.view.helper

/**
 * 设置新密码的校验：6~20 位，不含空格，两次输入一致。
 * 返回要提示的文字，通过时返回 null。
 */
object PasswordRule {
    const val MIN_LENGTH = 6
    const val MAX_LENGTH = 20

    fun check(password: String?, confirmPassword: String?): String? = when {
        password.isNullOrEmpty() -> "请输入新密码"
        password.contains(" ") -> "密码不能包含空格"
        password.length < MIN_LENGTH || password.length > MAX_LENGTH -> "密码长度为${MIN_LENGTH}~${MAX_LENGTH}位"
        confirmPassword.isNullOrEmpty() -> "请再次输入新密码"
        password != confirmPassword -> "两次输入的密码不一致"
        else -> null
    }
}
