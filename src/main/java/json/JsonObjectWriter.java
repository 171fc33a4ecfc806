/*
 * Serializes Java values into JSON text through Android's JsonWriter, and serves as the context
 * that per-type encoders write into. encodeValue dispatches on the value's runtime type in a fixed
 * order. Null, numbers, arrays, collections and maps are written directly. Next come exact-class
 * lookups in objectEncoders (wrapped in a JSON object) and valueEncoders (written bare), then
 * enums, and last the fallback encoder inside an object. The field methods write a name and then a
 * value, and map entries go back through encodeField, so nested values recurse through the same
 * dispatch.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonObjectWriter implements r9.d_2, r9.f_2 {

    // Writes are only allowed while this context is active.
    public boolean active = true;
    /**
     * Wraps the Writer given to the constructor; every name and value goes through it, so the
     * output follows the order of the calls.
     */
    public final JsonWriter writer;
    /**
     * Keyed by exact Class and checked in encodeValue before valueEncoders; a match has its output
     * wrapped in beginObject and endObject.
     */
    public final Map objectEncoders;
    /**
     * Also keyed by exact Class; a match writes a bare value through this writer, with no
     * enclosing object.
     */
    public final Map valueEncoders;
    /**
     * Used for any value that no earlier branch of encodeValue handles; the constructor takes a
     * MapEntryEncoder here.
     */
    public final r9.c_2 fallbackEncoder;
    /**
     * When true, encodeField writes nothing for a null value, not even the name.
     */
    public final boolean skipNulls;

    public JsonObjectWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fe, boolean skipNulls) {
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fe;
        this.skipNulls = skipNulls;
    }

    /**
     * Takes the name from field.a and passes it with obj to encodeField, so the value goes through
     * the full type dispatch.
     */
    @Override
    public final r9.d_2 a(r9.b_2 field, Object obj) throws IOException {
        String str = field.a;
        return encodeField(obj, str);
    }

    @Override
    public final r9.f_2 b(String str) throws IOException {
        ensureActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final r9.d_2 c(r9.b_2 field, long j) throws IOException {
        String str = field.a;
        ensureActive();
        this.writer.name(str);
        ensureActive();
        this.writer.value(j);
        return this;
    }

    @Override
    public final r9.d_2 d(r9.b_2 field, int i) throws IOException {
        String str = field.a;
        ensureActive();
        this.writer.name(str);
        ensureActive();
        this.writer.value(i);
        return this;
    }

    @Override
    public final r9.d_2 e(r9.b_2 field, double d) throws IOException {
        String str = field.a;
        ensureActive();
        this.writer.name(str);
        ensureActive();
        this.writer.value(d);
        return this;
    }

    @Override
    public final r9.f_2 f(boolean z) throws IOException {
        ensureActive();
        this.writer.value(z);
        return this;
    }

    @Override
    public final r9.d_2 g(r9.b_2 field, boolean z) throws IOException {
        String str = field.a;
        ensureActive();
        this.writer.name(str);
        ensureActive();
        this.writer.value(z);
        return this;
    }

    /** Writes obj as a JSON value, choosing the form by its type and the registered encoders. */
    public final JsonObjectWriter encodeValue(Object obj) throws IOException {
        if (obj == null) {
            this.writer.nullValue();
            return this;
        }
        // Number is tested before arrays, so a boxed Integer or Double is written as a plain JSON
        // number.
        if (obj instanceof Number) {
            this.writer.value((Number) obj);
            return this;
        }
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                byte[] bArr = (byte[]) obj;
                ensureActive();
                // A byte array becomes one Base64 string, not a JSON array; flag 2 is NO_WRAP, so
                // there are no line breaks, and bytes {1,2,3} give "AQID".
                this.writer.value(Base64.encodeToString(bArr, 2));
                return this;
            }
            this.writer.beginArray();
            if (obj instanceof int[]) {
                for (int value : (int[]) obj) {
                    this.writer.value(value);
                }
            } else if (obj instanceof long[]) {
                for (long l : (long[]) obj) {
                    ensureActive();
                    this.writer.value(l);
                }
            } else if (obj instanceof double[]) {
                for (double value2 : (double[]) obj) {
                    this.writer.value(value2);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean value3 : (boolean[]) obj) {
                    this.writer.value(value3);
                }
            } else if (obj instanceof Number[]) {
                // Boxed number arrays recurse on each element, so a null element becomes a JSON
                // null.
                for (Number number : (Number[]) obj) {
                    encodeValue(number);
                }
            } else {
                // Any other object array, String[] included, recurses on each element, so nested
                // arrays and collections produce nested JSON arrays.
                for (Object element : (Object[]) obj) {
                    encodeValue(element);
                }
            }
            this.writer.endArray();
            return this;
        }
        // A collection's elements appear in the output array in its iteration order.
        if (obj instanceof Collection) {
            this.writer.beginArray();
            for (Object element : (Collection) obj) {
                encodeValue(element);
            }
            this.writer.endArray();
            return this;
        }
        // Each entry becomes a field through encodeField, so skipNulls also drops null-valued
        // entries; a non-String key fails the cast and is rethrown as EncodingException naming the
        // key and its class.
        if (obj instanceof Map) {
            this.writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeField(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.",
                            key, key.getClass()), e);
                }
            }
            this.writer.endObject();
            return this;
        }
        // Both lookups use the exact runtime class, so a subclass of a registered type does not
        // match and falls through to the later branches.
        Class cls = obj.getClass();
        r9.c_2 objectEncoder = (r9.c_2) this.objectEncoders.get(cls);
        if (objectEncoder != null) {
            this.writer.beginObject();
            objectEncoder.a(obj, this);
            this.writer.endObject();
            return this;
        }
        r9.e_2 valueEncoder = (r9.e_2) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.a(obj, this);
            return this;
        }
        // An enum with no value encoder is written as the int from a() when it implements f_2,
        // otherwise as its constant name.
        if (obj instanceof Enum) {
            if (obj instanceof f_2) {
                int number = ((f_2) obj).a();
                ensureActive();
                this.writer.value(number);
            } else {
                String name = ((Enum) obj).name();
                ensureActive();
                this.writer.value(name);
            }
            return this;
        }
        // Reached only when nothing else matched; the fallback writes inside a JSON object, and a
        // MapEntryEncoder of kind 0 throws here instead.
        this.writer.beginObject();
        fallbackEncoder.a(obj, this);
        this.writer.endObject();
        return this;
    }

    /** Writes obj under the name str; null values are left out when skipNulls is set. */
    public final JsonObjectWriter encodeField(Object obj, String str) throws IOException {
        // With skipNulls true and obj null, nothing is written; with skipNulls false, the name is
        // followed by null; a non-null obj is written as its name and then encodeValue(obj).
        if (((!skipNulls)) || obj != null) {
            ensureActive();
            this.writer.name(str);
            if (obj == null) {
                this.writer.nullValue();
                return this;
            }
            return encodeValue(obj);
        }
        return this;
    }

    /**
     * Throws once active is false; active starts true and is public, and nothing in this class
     * clears it.
     */
    public final void ensureActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
