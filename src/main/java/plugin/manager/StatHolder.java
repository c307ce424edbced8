/*
 * A static cache that EventReporter fills on the first successful lookup; clearing it to null
 * forces a new lookup.
 */
package plugin.manager;

/**
 * The host's stat wrapper, kept once found.
 */
public final class StatHolder {
    public static StatService service;
}
