// Stand-in for the Flutter engine's messenger: keeps each channel's handler and hands a message to it
// as the Dart side would.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler;
import io.flutter.plugin.common.BinaryMessenger.BinaryReply;
import io.flutter.plugin.common.BinaryMessenger.TaskQueue;
import io.flutter.plugin.common.BinaryMessenger.TaskQueueOptions;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartMessenger {
    final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    /**
     * The task queue is ignored, so handlers run at once on the sending thread, not on that queue
     * as in Flutter.
     */
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        BinaryReply answer = reply != null ? reply : ignored -> { };
        if (handler != null) handler.onMessage(message, answer);
        else answer.reply(null);
    }

    public TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options) {
        return new TaskQueue() { };
    }
}
