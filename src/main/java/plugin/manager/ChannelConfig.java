/*
 * One mutable static string naming a meta-data entry; since it is not final, it can be changed at
 * runtime.
 */
package plugin.manager;

public final class ChannelConfig {
    /** The name of the manifest meta-data that holds the channel. */
    public static String config = "CHANNEL";
}
