// Stand-in for AndroidX WindowInsetsCompat (androidx.core.view; the files name it p0.m2_2): the
// window insets handed to an OnApplyWindowInsetsListener (no file creates one).
package androidx.core.view;

public final class WindowInsetsCompat {
}
