package timer;

import com.cytatia.videoplayer.service.ServiceMedia;

/**
 * Helper that ServiceMedia builds in onCreate (kind 0). The service never reads it again, so the
 * first commit shows no work for it.
 */
public final class IdleTimer {
    public IdleTimer(ServiceMedia service, int kind) {
    }
}
