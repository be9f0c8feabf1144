/*
 * Adapts EventHandler to AdEventListener: the source is cast to ApplicationContext and forwarded,
 * and params are ignored.
 */
package unnamed;

import java.util.Map;

public final class EventHandlerAdapter implements EventHandler {
    public final AdEventListener handler;

    public EventHandlerAdapter(AdEventListener handler) {
        this.handler = handler;
    }

    @Override
    public final void handleEvent(Object source, Map params) {
        this.handler.onEvent((ApplicationContext) source);
    }
}
