// Stand-in for ExoPlayer's ExoMediaDrm.ProvisionRequest: a DRM provisioning request.
package app.player;

public final class ProvisionRequest {
    public final byte[] data;
    public final String url;

    public ProvisionRequest(byte[] data, String url) {
        this.data = data;
        this.url = url;
    }
}
