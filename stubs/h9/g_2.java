// Stand-in for OkHttp MediaType.get (renamed h9.g_2.k): hands on to okhttp3.
package h9;

public final class g_2 {
    /** Parses a media type; throws IllegalArgumentException when it is malformed. */
    public static yb.u_2 k(String mediaType) {
        return new yb.u_2(okhttp3.MediaType.get(mediaType));
    }
}
