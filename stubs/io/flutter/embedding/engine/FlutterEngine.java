package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.LifecycleChannel;

/**
 * Stand-in for the Flutter engine, which is not served here: it holds the Dart side's channels and
 * the lifecycle channel.
 */
public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    private final LifecycleChannel lifecycleChannel = new LifecycleChannel();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public LifecycleChannel getLifecycleChannel() {
        return lifecycleChannel;
    }
}
