// Stand-in for AndroidX WindowInsetsCompat.BuilderImpl (androidx.core.view; the files name it
// viewcompat.InsetsBuilderBase): builds WindowInsets with the framework builder.
package viewcompat;

import android.view.WindowInsets;

public class InsetsBuilderBase {
    public final WindowInsets.Builder builder = new WindowInsets.Builder();

    public WindowInsets build() {
        return builder.build();
    }
}
