/*
 * Declares a callback that receives one BillingResult through onResult.
 */
package app.settings;

import app.results.BillingResult;

public interface ResultCallback {
    void onResult(BillingResult result);
}
