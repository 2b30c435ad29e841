// Stand-in for the Flutter embedding (io.flutter, download.flutter.io only; its engine is native): FlutterEngine,
// holds the DartExecutor whose channels the activities register (no Dart code runs).
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public void destroy() {
    }
}
