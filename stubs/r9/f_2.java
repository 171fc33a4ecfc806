// Stand-in for the Firebase encoders ValueEncoderContext (R8 name f_2).
package r9;

import java.io.IOException;

public interface f_2 {
    f_2 b(String value) throws IOException;

    f_2 f(boolean value) throws IOException;
}
