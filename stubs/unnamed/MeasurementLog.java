// Stand-in for the Firebase measurement log.
package unnamed;

public class MeasurementLog {
    public final LogLevel error = new LogLevel();
}
