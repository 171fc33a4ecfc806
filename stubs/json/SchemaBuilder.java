// Stand-in for the Firebase encoders JsonDataEncoderBuilder: encoders by class, String and Boolean
// written as values, anything else without an encoder rejected.
package json;

import java.util.HashMap;

public final class SchemaBuilder {
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final MapEntryEncoder fallbackEncoder = new MapEntryEncoder(0);
    public boolean ignoreNullValues;

    public SchemaBuilder() {
        valueEncoders.put(String.class, new PrimitiveValueEncoder(0));
        valueEncoders.put(Boolean.class, new PrimitiveValueEncoder(1));
    }

    public SchemaBuilder register(Class type, r9.c_2 encoder) {
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }
}
