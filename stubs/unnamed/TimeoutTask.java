// Stand-in for the Firebase measurement session timer task.
package unnamed;

public class TimeoutTask implements Runnable {
    public boolean ran;

    @Override
    public void run() {
        ran = true;
    }
}
