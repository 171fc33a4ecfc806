// Stand-in for ExoPlayer's ExoPlaybackException: the error the player reports to its listeners.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
