package com.galmera.cloud.merchants.provider.flutter

/**
 * The method channels YDFlutterActivity registers on its Flutter engine.
 */
internal const val TEMP_CHANNEL = "tempFlutterChannel"
internal const val CHANNEL = "samples.flutter.dev/battery"
