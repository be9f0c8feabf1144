// Stand-in for a Google Mobile Ads internal: listens to ad events of an application context.
package unnamed;

public interface AdEventListener {
    void onEvent(ApplicationContext context);
}
