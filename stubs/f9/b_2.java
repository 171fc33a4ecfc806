// Stand-in for the Crashlytics analytics event receiver (R8 name f9.b_2).
package f9;

import android.os.Bundle;

public interface b_2 {
    void a(Bundle params, String name);
}
