// Stand-in for OkHttp RealConnectionPool under the renamed package cc: hands on to
// okhttp3.ConnectionPool (5 idle connections, kept 5 units).
package cc;

import java.util.concurrent.TimeUnit;

public final class m_2 {
    public final okhttp3.ConnectionPool delegate;

    public m_2(bc.f_2 taskRunner, TimeUnit timeUnit) {
        this.delegate = new okhttp3.ConnectionPool(5, 5, timeUnit);
    }
}
