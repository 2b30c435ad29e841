// Stand-in for the Flutter embedding (io.flutter, download.flutter.io only; its engine is native): MethodChannel. Calls "from Flutter"
// (DartExecutor.dispatch) reach the handler set here; invokeMethod calls towards Flutter are kept in
// DartExecutor.getSentCalls() (no Dart side runs here).
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        if (messenger instanceof DartExecutor) {
            ((DartExecutor) messenger).getSentCalls().add(new Object[]{name, new MethodCall(method, arguments)});
        }
    }
}
