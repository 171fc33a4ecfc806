// Stand-in for ExoPlayer's ParserException: a manifest that can't be parsed.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    // createForMalformedManifest
    public static ParserException b(String message, Throwable cause) {
        return new ParserException(message, cause);
    }
}
