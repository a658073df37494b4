/*
 * Reads and writes JAX-RS message bodies as JSON with fastjson for any media type. isReadable and
 * isWriteable reject raw stream and response types and any configured excludedTypes, leaving those
 * to other providers. readFrom parses with the charset, parser settings and features held in
 * config. writeTo merges config's filters and features with the provider's own arrays through
 * join, then serialises and flushes.
 */
package json.jaxrs;

import static javax.ws.rs.core.MediaType.WILDCARD;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;

/**
 * Wildcards let the runtime offer every media type here, so the type checks below decide what this
 * provider handles.
 */
@Consumes({WILDCARD})
@Produces({WILDCARD})
@Provider
public class JsonProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {
    // Bodies of these types are never parsed as JSON.
    public final static Class<?>[] readableTypes = {InputStream.class, Reader.class};
    // Bodies of these types are never serialised as JSON, so a returned Response or stream is left
    // to other writers.
    public final static Class<?>[] writableTypes = {InputStream.class, OutputStream.class, Writer.class, StreamingOutput.class, Response.class};
    @Deprecated
    public Charset charset = Charset.forName("UTF-8");
    // Appended after the config's filters on every write.
    @Deprecated
    public SerializeFilter[] filters = new SerializeFilter[0];
    @Deprecated
    public SerializerFeature[] features = new SerializerFeature[0];

    public FastJsonConfig config = new FastJsonConfig();
    // Extra types refused by both reading and writing; null excludes nothing.
    public Class<?>[] excludedTypes = null;

    /**
     * True when type is, or extends, one of the given classes; a null array holds none.
     */
    protected boolean isAssignableFrom(Class<?> type, Class<?>[] classes) {
        if (type == null || classes == null) {
            return false;
        }
        for (Class<?> cls : classes) {
            if (cls.isAssignableFrom(type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Raw streams and excluded types are left to other providers.
        return !isAssignableFrom(type, readableTypes) && !isAssignableFrom(type, excludedTypes);
    }

    @Override
    public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                           MultivaluedMap<String, String> httpHeaders, InputStream entityStream)
            throws IOException, WebApplicationException {
        // The generic type is preferred so element types survive: a List<Item> parameter yields
        // Item elements rather than untyped JSON objects.
        return JSON.parseObject(entityStream, config.getCharset(), genericType != null ? genericType : type,
                config.getParserConfig(), config.getParseProcess(), JSON.DEFAULT_PARSER_FEATURE, config.getFeatures());
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // Same rule as isReadable, using the writer's type list.
        return !isAssignableFrom(type, writableTypes) && !isAssignableFrom(type, excludedTypes);
    }

    @Override
    public long getSize(Object o, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // The length is not known before writing.
        return -1;
    }

    @Override
    public void writeTo(Object o, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                        MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream)
            throws IOException, WebApplicationException {
        // The provider's own filters and features are added to those of its config.
        SerializeFilter[] allFilters = join(config.getSerializeFilters(), filters, new SerializeFilter[0]);
        SerializerFeature[] allFeatures = join(config.getSerializerFeatures(), features, new SerializerFeature[0]);
        JSON.writeJSONString(entityStream, config.getCharset(), o, config.getSerializeConfig(), allFilters,
                config.getDateFormat(), JSON.DEFAULT_GENERATE_FEATURE, allFeatures);
        // Flushes so buffered bytes reach the entity stream before the runtime continues.
        entityStream.flush();
    }

    // Concatenates in order, skipping null arrays; for example [A] and null give [A], and two
    // nulls give an empty array typed by empty.
    private static <T> T[] join(T[] first, T[] second, T[] empty) {
        List<T> all = new ArrayList<>();
        if (first != null) {
            Collections.addAll(all, first);
        }
        if (second != null) {
            Collections.addAll(all, second);
        }
        return all.toArray(empty);
    }
}
