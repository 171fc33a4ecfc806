// Stand-in for the user-consent SDK's update-failure listener; the stand-in update never fails.
package handlers;

public final class ResultHolder {
    public ResultHolder(int kind) {
    }
}
