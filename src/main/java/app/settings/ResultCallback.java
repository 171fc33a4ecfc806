package app.settings;

import y2.g_2;

/**
 * There is a single abstract method, so a lambda can implement it.
 */
public interface ResultCallback {
    void onResult(g_2 result);
}
