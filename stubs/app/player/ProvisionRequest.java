// Stand-in for ExoPlayer's ExoMediaDrm.ProvisionRequest: a DRM provisioning request.
package app.player;

public final class ProvisionRequest {
    public byte[] data;
    public String url;
}
