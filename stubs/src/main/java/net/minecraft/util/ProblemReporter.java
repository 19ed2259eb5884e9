// Stand-in for Minecraft's ProblemReporter: where reading or writing saved data reports what it could not do; DISCARDING drops it.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {
    };
}
