// Stand-in for protobuf-lite's GeneratedMessageLite.
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ProtoMessage<M, B> {
    public static final Map<Class<?>, Object> defaultInstanceMap = new ConcurrentHashMap<>();

    public abstract Object dispatchMethod(int method, Object arg0, Object arg1);

    /**
     * Holds the default instance only; unlike protobuf-lite's DefaultParser, it parses nothing.
     */
    public static class DefaultParser<T> implements ProtoParser<T> {
        public final T defaultInstance;

        public DefaultParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    public abstract static class MessageBuilder<M, B> {
        public final M defaultInstance;

        public MessageBuilder(M defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }
}
