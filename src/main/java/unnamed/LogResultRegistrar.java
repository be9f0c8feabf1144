/*
 * Given an AdWebView, registers the default handlers for the "/log" and "/result" paths on it.
 */
package unnamed;

public final class LogResultRegistrar implements ObjectConsumer {
    @Override
    public final void accept(Object obj) {
        HandlerRegistry registry = (AdWebView) obj;
        registry.addHandler("/log", DefaultHandlers.logHandler);
        registry.addHandler("/result", DefaultHandlers.resultHandler);
    }
}
