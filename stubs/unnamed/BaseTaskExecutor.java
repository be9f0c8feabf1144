// Stand-in for the ad SDK's background executor: a thread pool whose idle threads end.
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseTaskExecutor extends ThreadPoolExecutor {
    public BaseTaskExecutor() {
        super(2, 2, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        allowCoreThreadTimeOut(true);
    }
}
