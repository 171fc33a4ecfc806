/*
 * Declares a callback that receives one ConsentForm through onItem.
 */
package app.settings;

import app.userconsent.ConsentForm;

public interface ItemCallback {
    void onItem(ConsentForm item);
}
