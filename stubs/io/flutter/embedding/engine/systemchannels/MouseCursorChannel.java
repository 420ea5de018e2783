// Stand-in for Flutter's MouseCursorChannel: holds the cursor handler that its calls go to.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.mouse.MouseCursorPlugin;

public class MouseCursorChannel {
    public MouseCursorPlugin mouseCursorMethodHandler;
}
