// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common.BinaryMessenger): the engine's channel to its Dart side; no Dart side runs in this build.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
