package unnamed

object DefaultProviderDefinition : (en5, xm5) -> Any? {
    /**
     * Scope and parameters are ignored; each call returns Providers.create().
     */
    override fun invoke(scope: en5, parameters: xm5): Any? = Providers.create()
}
