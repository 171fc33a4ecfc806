/*
 * Declares a callback taking a MediaItem together with a command string.
 */
package app.ui;

import app.model.MediaItem;

public interface ActionCallback {
    void onAction(MediaItem item, String command);
}
