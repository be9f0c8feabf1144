// Stand-in for a Google Mobile Ads internal: binds work to an application context.
package unnamed;

public class ExecutorBinding {
    public final ApplicationContext context;

    public ExecutorBinding(ApplicationContext context) {
        this.context = context;
    }
}
