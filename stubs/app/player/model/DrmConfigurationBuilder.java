// Stand-in for ExoPlayer's MediaItem.DrmConfiguration.Builder: the values a DrmConfiguration copies.
package app.player.model;

import android.net.Uri;

import app.collect.ReadOnlyList;
import app.collect.ReadOnlyMap;

import java.util.UUID;

/**
 * Bare public fields with no setters or build(), unlike ExoPlayer's Builder.
 */
public final class DrmConfigurationBuilder {
    public UUID uuid;
    public Uri licenseUri;
    public ReadOnlyMap requestHeaders = ReadOnlyMap.EMPTY;
    public boolean multiSession;
    public boolean forceDefaultLicenseUri;
    public boolean playClearContent;
    public ReadOnlyList sessionKeyIds = ReadOnlyList.y(new Object[0]);
    public byte[] keyData;
}
