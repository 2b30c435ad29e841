// Stand-in for the Flutter embedding (io.flutter, download.flutter.io only; its engine is native): BinaryMessenger,
// here the registry of the method channels' handlers.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
