package json.jaxrs;

import static javax.ws.rs.core.MediaType.WILDCARD;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

import filter.ObjectFilter;
import filter.ProviderFilter;
import settings.JsonConfig;

/**
 * Wildcard media types offer this provider for every content type on both read and write.
 */
@Consumes({WILDCARD})
@Produces({WILDCARD})
@Provider
public class JsonProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {
    public final static Class<?>[] readableTypes = {InputStream.class, Reader.class};
    public final static Class<?>[] writableTypes = {InputStream.class, OutputStream.class, Writer.class, StreamingOutput.class, Response.class};
    @Deprecated
    public Charset charset = Charset.forName("UTF-8");
    @Deprecated
    public ObjectFilter[] filters = new ObjectFilter[0];
    @Deprecated
    public ProviderFilter[] features = new ProviderFilter[0];

    // Each provider instance builds its own config, so changing one provider's settings leaves the
    // others unchanged.
    public JsonConfig config = new JsonConfig();
    // Null by default.
    public Class<?>[] excludedTypes = null;
}
