/*
 * Answers every request for the current platform target with the fixed string "fabric".
 */
package architectury_inject_loot_events_common_9ef38d1a7faf443f966e0d27db6d0223_004aa056ebf3336bb4ddd80a575a01e4545802a1209f8cc38eb35432bb1283c9loot_eventscommon100devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
