// Stand-in for ExoPlayer's C DRM scheme UUIDs.
package app.format;

import java.util.UUID;

public final class DrmSchemes {
    public static final UUID PLAYREADY_UUID = new UUID(0x9A04F07998404286L, 0xAB92E65BE0885F95L);
    public static final UUID CLEARKEY_UUID = new UUID(0xE2719D58A985B3C9L, 0x781AB030AF78D30EL);
}
