/*
 * Holds three static on/off switches with plain getters and setters, shared by every caller in the
 * process. Effects and pound drops start enabled and netherrack fire starts disabled. Nothing here
 * stores the values, so each restart returns them to these defaults.
 */
package org.syviro.funnypotion.theme.millionpound;

public final class MillionPoundRules {
    private static boolean effectsEnabled = true;
    private static boolean poundDropsEnabled = true;
    private static boolean netherrackFireEnabled = false;

    private MillionPoundRules() {
    }

    public static boolean isEffectsEnabled() {
        return effectsEnabled;
    }

    public static void setEffectsEnabled(boolean enabled) {
        effectsEnabled = enabled;
    }

    public static boolean isPoundDropsEnabled() {
        return poundDropsEnabled;
    }

    public static void setPoundDropsEnabled(boolean enabled) {
        poundDropsEnabled = enabled;
    }

    public static boolean isNetherrackFireEnabled() {
        return netherrackFireEnabled;
    }

    public static void setNetherrackFireEnabled(boolean enabled) {
        netherrackFireEnabled = enabled;
    }
}
