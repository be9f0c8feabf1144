/*
 * Provider that, on each get, pulls an AdContext and then a JSONObject from its two Lazy2 sources
 * and pairs them in a new AdContextJson.
 */
package unnamed;

import org.json.JSONObject;

public final class ContextJsonProvider implements Provider {
    public final Lazy2<AdContext> contextProvider;
    public final Lazy2<JSONObject> jsonProvider;

    public ContextJsonProvider(Lazy2<AdContext> contextProvider, Lazy2<JSONObject> jsonProvider) {
        this.contextProvider = contextProvider;
        this.jsonProvider = jsonProvider;
    }

    @Override
    public final Object get() {
        AdContext adContext = this.contextProvider.get();
        JSONObject json = this.jsonProvider.get();
        return new AdContextJson(adContext, json);
    }
}
