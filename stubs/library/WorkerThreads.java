// Stand-in for a library's worker-thread holder (the files name it library.WorkerThreads): the
// thread factory of its single-thread executor.
package library;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class WorkerThreads {
    public static final ThreadFactory factory = Executors.defaultThreadFactory();
}
