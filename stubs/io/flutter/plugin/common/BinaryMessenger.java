// Stand-in for Flutter's BinaryMessenger: sends and receives messages on named channels.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void send(String channel, ByteBuffer message, BinaryReply reply);

    void send(String channel, ByteBuffer message);

    TaskQueue makeBackgroundTaskQueue(TaskQueueOptions options);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }

    interface TaskQueue {
    }

    /**
     * Has no settings here, unlike Flutter's, which offers setIsSerial.
     */
    class TaskQueueOptions {
    }
}
