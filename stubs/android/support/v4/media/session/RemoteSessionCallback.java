// Stand-in for a support-library media-session callback interface (messenger style); nothing is
// called through it.
package android.support.v4.media.session;

public interface RemoteSessionCallback {
}
