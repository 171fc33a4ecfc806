// Stand-in for ExoPlayer's MediaDrmCallbackException: a failed DRM license or provisioning request.
package com.google.android.exoplayer2.drm;

import android.net.Uri;

import app.upstream.DataSpec;

import java.io.IOException;

public final class MediaDrmCallbackException extends IOException {
    public MediaDrmCallbackException(DataSpec dataSpec, Uri uriAfterRedirects, Object responseHeaders,
            long bytesLoaded, Throwable cause) {
        super(cause);
    }
}
