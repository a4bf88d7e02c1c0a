// Stand-in for the GeneratedPluginRegistrant that the Flutter tool generates: this app's Dart
// side uses no plugins, so there is nothing to register.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
