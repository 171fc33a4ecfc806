// Stand-in for OkHttp RealConnectionPool under the renamed package cc: nothing is pooled.
package cc;

import java.util.concurrent.TimeUnit;

public final class m_2 {
    public m_2(bc.f_2 taskRunner, TimeUnit timeUnit) {
    }
}
