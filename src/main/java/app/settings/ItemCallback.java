package app.settings;

import b7.h_2;

/**
 * There is a single abstract method, so a lambda or method reference fits.
 */
public interface ItemCallback {
    void onItem(h_2 item);
}
