package json.jaxrs;

import javax.annotation.Priority;
import javax.ws.rs.core.FeatureContext;

import org.glassfish.jersey.internal.spi.AutoDiscoverable;

/**
 * Priority 1999 sets this entry's place among other auto-discoverable features.
 */
@Priority(1999)
public class AutoDiscoverConfig implements AutoDiscoverable {
    public static volatile boolean autoDiscoverable = true;

    static {
        try {
            String prop = "fastjson.auto.discoverable";
            // The current value is the fallback, so an unset property keeps true; any value other
            // than "true", in any case, turns discovery off.
            String property = System.getProperty(prop, String.valueOf(autoDiscoverable));
            autoDiscoverable = Boolean.parseBoolean(property);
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
