package unnamed

object ModuleInitializer : (hn5) -> Unit {
    override fun invoke(module: hn5) {
        val definition = ViewModelDefinition
        val rootScope = module.a
        val options = gm5(false, false)
        val beanDefinition = dm5(
            rootScope,
            MovieSearchViewModel::class,
            null,
            definition,
            fm5.Factory,
            emptyList(),
            options
        )
        // As a Factory, each resolution calls ViewModelDefinition afresh.
        rootScope.a(beanDefinition)
        oh5.a(beanDefinition)
    }
}
