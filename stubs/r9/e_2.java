// Stand-in for the Firebase encoders ValueEncoder (R8 name e_2).
package r9;

import java.io.IOException;

public interface e_2 {
    void a(Object value, Object context) throws IOException;
}
