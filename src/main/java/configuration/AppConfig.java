/*
 * A fluent holder: each setter stores one value and returns this, so the config can be built in
 * one chained expression.
 */
package configuration;

/**
 * The app's config, built by the application and handed to CommonApplication.setupSdk;
 * ConfigHolder reads it back. isEnabled() is the debug flag.
 */
public class AppConfig {
    public boolean DEBUG_MODE;
    /**
     * settings stays null until setCompliance is called, and getSettings returns it as is.
     */
    private AppSettings settings;
    private String channel = "";
    private String buildType = "";

    /**
     * Sets the public field that isEnabled reads.
     */
    public AppConfig setDebug(boolean debug) {
        this.DEBUG_MODE = debug;
        return this;
    }

    public AppConfig setCompliance(AppSettings settings) {
        this.settings = settings;
        return this;
    }

    public AppConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public AppConfig setBuildType(String buildType) {
        this.buildType = buildType;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isEnabled() {
        return DEBUG_MODE;
    }

    public AppSettings getSettings() {
        return settings;
    }
}
