// Stand-in for AndroidX WindowInsetsControllerCompat (androidx.core.view; the files name it
// app.view.InsetsController): shows the soft keyboard for a view through the window's insets
// controller, or through the InputMethodManager where the window has none.
package app.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public final class InsetsController {
    public final Impl controller;

    public InsetsController(Window window, View view) {
        controller = new Impl(window, view);
    }

    public static final class Impl {
        private final Window window;
        private final View view;

        Impl(Window window, View view) {
            this.window = window;
            this.view = view;
        }

        public void showIme() {
            WindowInsetsController platform = window.getInsetsController();
            if (platform != null) {
                platform.show(WindowInsets.Type.ime());
                return;
            }
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(view, 0);
        }
    }
}
