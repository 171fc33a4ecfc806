/*
 * Action callback that, on success and on error alike, asks the controller's player for its
 * current route controller and has that controller request a fresh session status. Every kind
 * value takes the same branch, so kind only tells instances apart.
 */
package server;

import mediarouter.RemotePlaybackClient;

public final class RefreshCallback extends RemotePlaybackClient.ActionCallback {
    public final RouteController session;
    public final int kind;

    public RefreshCallback(RouteController controller, int kind) {
        super();
        this.kind = kind;
        this.session = controller;
    }

    @Override
    public final void onSessionResult() {
        switch (this.kind) {
            case 0:
                RouteController.refreshSession(this.session);
                return;
            default:
                RouteController.refreshSession(this.session);
                return;
        }
    }

    @Override
    public final void onError() {
        switch (this.kind) {
            case 0:
                RouteController.refreshSession(this.session);
                return;
            default:
                RouteController.refreshSession(this.session);
                return;
        }
    }
}
