// Stand-in for ExoPlayer's ExoMediaDrm.KeyRequest: a DRM license request.
package app.player;

public final class MediaPlayerWrapper {
    public byte[] data;
    public String licenseUrl;
}
