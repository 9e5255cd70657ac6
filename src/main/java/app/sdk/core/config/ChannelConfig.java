/*
 * Holds the channel name in one static field shared across the process.
 */
package app.sdk.core.config;

/**
 * The app's distribution channel, set from R.string.package_channel by StartupUtil.initApp and sent with the server init.
 */
public class ChannelConfig {
    public static String channel;
}
