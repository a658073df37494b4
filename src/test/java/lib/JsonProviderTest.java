/*
 * Exercises JsonProvider's JAX-RS read and write methods in three ways: writing an object to a
 * byte stream and reading it back, checking which types it refuses, and running AutoDiscoverConfig
 * against a recording FeatureContext. The public features and excludedTypes fields are set
 * directly, so each test builds and configures its own provider.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.FeatureContext;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.StreamingOutput;

import json.jaxrs.AutoDiscoverConfig;
import json.jaxrs.JsonProvider;

import org.junit.Test;

public class JsonProviderTest {
    /**
     * Public fields and no accessors; note is left null so WriteMapNullValue has a null to write.
     */
    public static class Item {
        public String name;
        public int count;
        public String note;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void writesAnObjectAndReadsItBack() throws Exception {
        JsonProvider provider = new JsonProvider();
        // fastjson leaves null fields out by default, so without this feature the "note":null
        // check below would fail.
        provider.features = new SerializerFeature[] {SerializerFeature.WriteMapNullValue};
        Item item = new Item();
        // A non-ASCII name checks that the bytes written are read back as UTF-8.
        item.name = "拍照";
        item.count = 3;

        assertTrue(provider.isWriteable(Item.class, Item.class, null, MediaType.APPLICATION_JSON_TYPE));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        provider.writeTo(item, Item.class, Item.class, null, MediaType.APPLICATION_JSON_TYPE, null, out);
        String json = out.toString("UTF-8");
        assertTrue(json, json.contains("\"note\":null"));

        assertTrue(provider.isReadable(Item.class, Item.class, null, MediaType.APPLICATION_JSON_TYPE));
        // The raw Class cast is what the unchecked and rawtypes suppression covers; annotations
        // and headers are passed as null throughout.
        Item back = (Item) provider.readFrom((Class) Item.class, Item.class, null, MediaType.APPLICATION_JSON_TYPE, null,
                new ByteArrayInputStream(out.toByteArray()));
        assertEquals("拍照", back.name);
        assertEquals(3, back.count);
    }

    @Test
    public void refusesStreamAndExcludedTypes() {
        JsonProvider provider = new JsonProvider();
        // Streams and StreamingOutput are refused even for the wildcard media type.
        assertFalse(provider.isReadable(ByteArrayInputStream.class, null, null, MediaType.WILDCARD_TYPE));
        assertFalse(provider.isWriteable(StreamingOutput.class, null, null, MediaType.WILDCARD_TYPE));
        // Listing Item as excluded refuses it both ways, though the test above found it readable
        // and writable.
        provider.excludedTypes = new Class<?>[] {Item.class};
        assertFalse(provider.isReadable(Item.class, null, null, MediaType.WILDCARD_TYPE));
        assertFalse(provider.isWriteable(Item.class, null, null, MediaType.WILDCARD_TYPE));
    }

    @Test
    public void autoDiscoveryRegistersTheProviderOnlyWhileOn() {
        List<Object> registered = new ArrayList<>();
        // A dynamic proxy records the first argument of every register call and returns itself, so
        // chained calls on the context keep working.
        FeatureContext context = (FeatureContext) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FeatureContext.class}, (proxy, method, args) -> {
                    if (method.getName().equals("register")) registered.add(args[0]);
                    return proxy;
                });
        // autoDiscoverable is static and shared by every instance and test, so its prior value is
        // put back in finally even if configure throws.
        boolean before = AutoDiscoverConfig.autoDiscoverable;
        try {
            AutoDiscoverConfig.autoDiscoverable = true;
            new AutoDiscoverConfig().configure(context);
            AutoDiscoverConfig.autoDiscoverable = false;
            new AutoDiscoverConfig().configure(context);
        } finally {
            AutoDiscoverConfig.autoDiscoverable = before;
        }
        // Exactly one registration, the provider class, from the run with the flag on.
        assertEquals(List.of(JsonProvider.class), registered);
    }
}
