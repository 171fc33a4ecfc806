// Stand-in for ExoPlayer's HttpDataSource: only its response-code exception is used.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface HttpDataSource {
    final class InvalidResponseCodeException extends IOException {
        public int responseCode;
        public Map<String, List<String>> headerFields;
    }
}
