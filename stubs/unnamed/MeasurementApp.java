// Stand-in for the Firebase measurement app: holds its config.
package unnamed;

public class MeasurementApp {
    public MeasurementConfig config = new MeasurementConfig();
}
