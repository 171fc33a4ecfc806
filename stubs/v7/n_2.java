// Stand-in for Material's ViewUtils.OnApplyWindowInsetsListener (insets with the view's initial padding).
package v7;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public interface n_2 {
    WindowInsetsCompat i(View view, WindowInsetsCompat insets, k1.b_2 initialPadding);
}
