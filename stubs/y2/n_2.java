// Stand-in for the Play Billing product-details query call (R8 name n_2). The billing stand-in
// never sends it anywhere (b_2.f starts nothing), so calling it does nothing.
package y2;

import java.util.concurrent.Callable;

public class n_2 implements Callable<Object> {
    public n_2(b_2 client, Object params, Object listener, int kind) {
    }

    @Override
    public Object call() {
        return null;
    }
}
