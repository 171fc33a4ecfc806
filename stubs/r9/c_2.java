// Stand-in for the Firebase encoders ObjectEncoder (R8 name c_2).
package r9;

import java.io.IOException;

public interface c_2 {
    void a(Object value, Object context) throws IOException;
}
