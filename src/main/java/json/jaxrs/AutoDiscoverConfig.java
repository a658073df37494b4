package json.jaxrs;

import javax.annotation.Priority;
import javax.ws.rs.core.FeatureContext;

import org.glassfish.jersey.internal.spi.AutoDiscoverable;

/**
 * One below the default priority sets this entry's place among other auto-discoverable features.
 */
@Priority(AutoDiscoverable.DEFAULT_PRIORITY - 1)
public class AutoDiscoverConfig implements AutoDiscoverable {
    public static volatile boolean autoDiscoverable = true;

    static {
        try {
            // The current value is the fallback, so an unset property keeps true; any value other
            // than "true", in any case, turns discovery off.
            autoDiscoverable = Boolean.parseBoolean(System.getProperty("fastjson.auto.discoverable", String.valueOf(autoDiscoverable)));
        } catch (Throwable e) {
            // skip
        }
    }

    /**
     * Registers JsonProvider while discovery is on.
     */
    @Override
    public void configure(FeatureContext context) {
        if (autoDiscoverable) {
            context.register(JsonProvider.class);
        }
    }
}
