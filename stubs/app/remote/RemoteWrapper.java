// Stand-in for the Play services ObjectWrapper (an object handed to a remote SDK call).
package app.remote;

public final class RemoteWrapper {
    public RemoteWrapper(Object wrapped) {
    }
}
