// Stand-in for an OkHttp byte-array RequestBody under the renamed package yb: hands on to
// okhttp3.RequestBody.
package yb;

public final class a0_2 {
    public final okhttp3.RequestBody delegate;

    public a0_2(byte[] content, u_2 contentType, int byteCount, int offset) {
        this.delegate = okhttp3.RequestBody.create(content, contentType == null ? null : contentType.delegate,
                offset, byteCount);
    }
}
