/*
 * Eagerly created singleton that exposes one cached thread pool for background work; the pool
 * starts threads on demand and reuses idle ones.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();
    private final ExecutorService background = Executors.newCachedThreadPool();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public Executor backgroundExecutor() {
        return background;
    }
}
