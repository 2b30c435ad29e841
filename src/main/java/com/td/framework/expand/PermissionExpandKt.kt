/*
 * Checks and requests runtime permissions. checkRxPermission reads the granted state directly.
 * Requests go through RxPermissions on an Activity; the Fragment, Context and View forms find an
 * Activity first. requestAny dispatches any object by type, and the STORAGE, CALL_PHONE and MAP
 * groups feed the named helpers. The callback gets true only when every permission in the group is
 * granted.
 */
@file:JvmName("PermissionExpandKt")

package com.td.framework.expand

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * True when every one of [permissions] is granted.
 */
fun Context.checkRxPermission(vararg permissions: String): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

/**
 * A detached fragment reports false.
 */
fun Fragment.checkRxPermission(vararg permissions: String): Boolean =
    context?.checkRxPermission(*permissions) ?: false

@JvmName("checkRxPermissionOf")
fun checkRxPermission(context: Context, vararg permissions: String): Boolean = context.checkRxPermission(*permissions)

/**
 * Asks for [permissions] and calls [result] with true when all were granted.
 */
fun Activity.requestRxPermissions(vararg permissions: String, result: (Boolean) -> Unit) {
    // RxPermissions emits one Boolean that is true only if all were granted. An error is reported
    // as false rather than left unhandled.
    RxPermissions(this).request(*permissions).subscribe({ result(it) }, { result(false) })
}

fun Fragment.requestRxPermissions(vararg permissions: String, result: (Boolean) -> Unit) {
    // A detached fragment returns here, and result is never called.
    val activity = activity ?: return
    activity.requestRxPermissions(*permissions, result = result)
}

fun Context.requestRxPermissions(vararg permissions: String, result: (Boolean) -> Unit) {
    val activity = findActivity()
    if (activity == null) {
        // Without an Activity no dialog can be shown, so the current granted state is reported
        // instead.
        result(checkRxPermission(*permissions))
    } else {
        activity.requestRxPermissions(*permissions, result = result)
    }
}

@JvmName("requestRxPermissionsOf")
fun requestRxPermissions(activity: Activity, vararg permissions: String, result: (Boolean) -> Unit) =
    activity.requestRxPermissions(*permissions, result = result)

@JvmName("requestRxPermissionsOfFragment")
fun requestRxPermissions(fragment: Fragment, vararg permissions: String, result: (Boolean) -> Unit) =
    fragment.requestRxPermissions(*permissions, result = result)

private fun Any.requestAny(permissions: Array<String>, result: (Boolean) -> Unit) {
    // Activity is tested before Context because every Activity is a Context. A receiver of any
    // other type matches no branch, and result is never called.
    when (this) {
        is Activity -> requestRxPermissions(*permissions, result = result)
        is Fragment -> requestRxPermissions(*permissions, result = result)
        is Context -> requestRxPermissions(*permissions, result = result)
        is android.view.View -> context.requestRxPermissions(*permissions, result = result)
    }
}

/**
 * Read and write are asked together, so the callback is true only when both are granted.
 */
private val STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
private val CALL_PHONE = arrayOf(Manifest.permission.CALL_PHONE)
/**
 * Fine and coarse location are asked together. Both must be granted for true.
 */
private val MAP = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * The receiver may be an Activity, Fragment, Context or View.
 */
fun Any.requestStoragePermissions(result: (Boolean) -> Unit) = requestAny(STORAGE, result)

@JvmName("requestStoragePermissionsOf")
fun requestStoragePermissions(from: Any, result: (Boolean) -> Unit) = from.requestAny(STORAGE, result)

fun Any.requestCallPhonePermissions(result: (Boolean) -> Unit) = requestAny(CALL_PHONE, result)

@JvmName("requestCallPhonePermissionsOf")
fun requestCallPhonePermissions(from: Any, result: (Boolean) -> Unit) = from.requestAny(CALL_PHONE, result)

fun Any.requestMapPermissions(result: (Boolean) -> Unit) = requestAny(MAP, result)
