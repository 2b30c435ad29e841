package com.galmera.cloud.merchants.provider.flutter

/**
 * Both names are private to this file, so only code here can use them.
 */
private const val TEMP_CHANNEL = "tempFlutterChannel"
private const val CHANNEL = "samples.flutter.dev/battery"
