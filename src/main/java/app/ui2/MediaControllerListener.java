package app.ui2;

/**
 * Listener of the player's menu (MenuAdapter, MenuView): the MediaControllerView, which the callers
 * cast it back to.
 */
public interface MediaControllerListener {
}
