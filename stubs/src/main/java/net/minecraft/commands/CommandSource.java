// Stand-in for Minecraft's CommandSource: who receives a command's output.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import standin.Recorder;

public interface CommandSource {
    /** Prints each message as a chat line on the host's console. */
    CommandSource RECORDER = new CommandSource() {
        public void sendSystemMessage(Component message) {
            Recorder.record("chat", message.getString());
        }
    };

    /** Drops every message. */
    CommandSource NULL = new CommandSource() {
        public void sendSystemMessage(Component message) {
        }

        public boolean acceptsSuccess() {
            return false;
        }

        public boolean acceptsFailure() {
            return false;
        }
    };

    void sendSystemMessage(Component message);

    default boolean acceptsSuccess() {
        return true;
    }

    default boolean acceptsFailure() {
        return true;
    }

    default boolean shouldInformAdmins() {
        return true;
    }
}
