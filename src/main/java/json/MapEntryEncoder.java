/*
 * A fallback object encoder whose behaviour is fixed by kind. Kind 1 writes a Map.Entry as two
 * fields, its key and then its value. Every other kind throws EncodingException naming the
 * canonical class of the value.
 */
package json;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements r9.c_2 {

    // 1 writes a map entry's key and value; any other kind rejects the object.
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }
    @Override
    public final void a(Object any, Object target) throws IOException {
        switch (this.kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + any.getClass().getCanonicalName());
            case 1:
                // The target must be an r9.d_2 context; with JsonObjectWriter, each context.a call
                // goes through encodeField, so the key and the value may be of any encodable type.
                Map.Entry entry = (Map.Entry) any;
                r9.d_2 context = (r9.d_2) target;
                context.a(u9.f_2.g, entry.getKey());
                context.a(u9.f_2.h, entry.getValue());
                return;
            default:
                throw new EncodingException("Couldn't find encoder for type " + any.getClass().getCanonicalName());
        }
    }
}
