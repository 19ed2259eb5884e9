/*
 * Checks TickUtil's task queue by adding tasks and stepping ticks. Two lock-counted tasks share
 * one key, and only the first runs. A later task takes the key once the holder has ended. An
 * interval task runs every third tick up to its count and ends once, and a counted task that
 * removes itself stops at once.
 */
package org.syviro.funnypotion.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import standin.Host;
import standin.Launcher;

class TickUtilTest {
    /**
     * Each test gets its own host, since JUnit makes a new instance for every test method by
     * default.
     */
    private final Host host = Launcher.start();

    @Test
    void aHeldLockKeyDropsTheSecondTask() {
        AtomicInteger runs = new AtomicInteger();
        for (int i = 0; i < 2; i++) {
            TickUtil.addTask(new TickUtil.LockCountedTask(5, "test_lock") {
                @Override
                public void execute() {
                    runs.incrementAndGet();
                }
            });
        }
        host.run("/tick step 10");
        // Ten ticks cover the five runs of the first task; the second task was added while the key
        // was held, so it adds none.
        assertEquals(5, runs.get(), "only the first task ran, once a tick for 5 ticks");

        TickUtil.addTask(new TickUtil.LockCountedTask(1, "test_lock") {
            @Override
            public void execute() {
                runs.incrementAndGet();
            }
        });
        host.run("/tick step 2");
        assertEquals(6, runs.get(), "the key is free again once the holder ended");
    }

    @Test
    void anIntervalTaskRunsTimesTimesAndEndsOnce() {
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger removals = new AtomicInteger();
        TickUtil.addTask(new TickUtil.CountIntervalTask(3, 4) {
            @Override
            public void execute() {
                runs.incrementAndGet();
                super.execute();
            }

            @Override
            public void onRemove() {
                removals.incrementAndGet();
                super.onRemove();
            }
        });
        host.run("/tick step 8");
        // With interval 3 and times 4, ticks 0, 3 and 6 fall within eight ticks; the fourth run
        // comes later.
        assertEquals(3, runs.get(), "runs on ticks 0, 3 and 6");
        host.run("/tick step 30");
        assertEquals(4, runs.get());
        assertEquals(1, removals.get());
    }

    @Test
    void aRemovedTaskRunsNoMoreAndEndsOnce() {
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger removals = new AtomicInteger();
        TickUtil.addTask(new TickUtil.CountedTask(100) {
            @Override
            public void execute() {
                if (runs.incrementAndGet() == 2) {
                    // Calling remove() inside execute ends the task at its second run, leaving 98
                    // of its 100 counts unused, and onRemove fires only once.
                    remove();
                }
            }

            @Override
            public void onRemove() {
                removals.incrementAndGet();
            }
        });
        host.run("/tick step 10");
        assertEquals(2, runs.get());
        assertEquals(1, removals.get());
    }
}
