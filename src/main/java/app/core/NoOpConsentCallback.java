/*
 * Action whose execute does nothing, passed to ConsentForm.show when no follow-up is needed.
 */
package app.core;

import app.settings.Action;

public final class NoOpConsentCallback implements Action {
    @Override
    public final void execute() {
    }
}
