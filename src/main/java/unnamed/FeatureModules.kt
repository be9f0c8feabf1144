/*
 * Koin modules, one per screen, each declaring an empty scope keyed by that fragment's class so
 * the scope exists when the fragment opens it; none of them adds a definition. PlayerModules and
 * NetworkModules declare nothing at all, so loading them changes nothing.
 */
package unnamed

import com.obvazo.mainapp.main.detail.DetailFragment
import com.obvazo.mainapp.main.dub.DubFragment
import com.obvazo.mainapp.main.search.SearchFragment
import com.obvazo.mainapp.main.series.SeriesFragment
import com.obvazo.mainapp.main.showall.ShowAllFragment
import org.koin.dsl.module

/**
 * The screens' Koin modules that AppModules takes in: the scope each screen's lifecycleScope
 * opens. Their view models are resolved from the root (ViewModelModule).
 */
object SearchModules {
    val module = module { scope<SearchFragment> { } }
}

object DetailModules {
    val module = module { scope<DetailFragment> { } }
}

object SeriesModules {
    val module = module { scope<SeriesFragment> { } }
}

object GenreModules {
    val module = module { scope<DubFragment> { } }
}

object ShowModules {
    val module = module { scope<ShowAllFragment> { } }
}

/** The player keeps no Koin state of its own. */
object PlayerModules {
    val module = module { }
}

/** The network definitions live in NetworkModule, which MainApplication loads itself. */
object NetworkModules {
    val module = module { }
}
