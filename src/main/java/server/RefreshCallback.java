package server;

import o1.k1_2;

/**
 * Both methods, for every kind, only ask the player's current controller for a fresh status; kind
 * changes nothing.
 */
public final class RefreshCallback extends k1_2 {
    public final RouteController session;
    public final int kind;

    public RefreshCallback(RouteController controller, int kind) {
        super();
        this.kind = kind;
        this.session = controller;
    }

    @Override
    public final void f() {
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
    public final void b() {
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
