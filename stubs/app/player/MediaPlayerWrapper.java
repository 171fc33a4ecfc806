// Stand-in for ExoPlayer's ExoMediaDrm.KeyRequest: a DRM license request.
package app.player;

public final class MediaPlayerWrapper {
    public final byte[] data;
    public final String licenseUrl;

    public MediaPlayerWrapper(byte[] data, String licenseUrl) {
        this.data = data;
        this.licenseUrl = licenseUrl;
    }
}
