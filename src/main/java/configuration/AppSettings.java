/*
 * An immutable wrapper that fixes the compliance flag at construction.
 */
package configuration;

/**
 * The compliance (privacy) setting of the app's config.
 */
public class AppSettings {
    private final boolean compliance;

    public AppSettings(boolean compliance) {
        this.compliance = compliance;
    }
}
