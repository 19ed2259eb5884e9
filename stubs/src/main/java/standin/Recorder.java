// Stand-in host part: records what the game would draw, play or show (particles, sounds, block changes, messages).
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Recorder {
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    /** Called with each chat and action-bar line; the console prints them. */
    public static volatile java.util.function.Consumer<String> printer = line -> { };

    private Recorder() {
    }

    public static void record(String kind, String text) {
        String line = kind + " " + text;
        EVENTS.add(line);
        if (kind.equals("chat") || kind.equals("actionbar")) {
            printer.accept("[" + kind + "] " + text);
        }
    }

    /** The last n recorded lines of a kind (all kinds when kind is null). */
    public static List<String> last(String kind, int n) {
        List<String> matching = EVENTS.stream().filter(e -> kind == null || e.startsWith(kind + " ")).toList();
        return matching.subList(Math.max(0, matching.size() - n), matching.size());
    }
}
