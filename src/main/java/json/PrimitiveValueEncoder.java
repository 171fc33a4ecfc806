/*
 * A value encoder that writes its input bare into an r9.f_2 target: kind 0 casts it to String and
 * calls b, and any other kind unboxes a Boolean and calls f.
 */
package json;

import java.io.IOException;

public final class PrimitiveValueEncoder implements r9.e_2 {

    // 0 writes strings, any other kind writes booleans.
    public final int kind;

    public PrimitiveValueEncoder(int i) {
        this.kind = i;
    }
    @Override
    public final void a(Object any, Object target) throws IOException {
        switch (this.kind) {
            case 0:
                String str = (String) any;
                ((r9.f_2) target).b(str);
                return;
            default:
                boolean booleanValue = (Boolean) any;
                ((r9.f_2) target).f(booleanValue);
                return;
        }
    }
}
