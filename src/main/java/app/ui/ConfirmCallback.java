/*
 * Declares positive and negative callbacks, each given the DefaultDialog it came from.
 */
package app.ui;

public interface ConfirmCallback {

    void onPositive(DefaultDialog dialog);

    void onNegative(DefaultDialog dialog);
}
