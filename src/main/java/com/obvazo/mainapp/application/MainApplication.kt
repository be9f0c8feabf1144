/*
 * Starts app-wide services when the process launches: it initializes mobile ads, applies the
 * stored night-mode choice, builds a Koin container by hand, and finally sets ad consent and turns
 * on the ads flag. The Koin steps run in a fixed order. A GlobalContext is registered and a
 * KoinApplication is created and bound to it. The declaration lambda then loads the
 * Android-context modules and app modules and creates the root scope. Eager instances are started
 * last.
 */
package com.obvazo.mainapp.application

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.tapjoy.Tapjoy
import unnamed.AdsConfig
import org.koin.android.logger.AndroidLogger
import unnamed.ApiModule
import unnamed.AppModules
import unnamed.ApplicationContextDeclaration
import unnamed.ContextDeclaration
import unnamed.CreateContextTimer
import unnamed.DatabaseModule
import org.koin.core.context.GlobalContext
import org.koin.core.context.KoinContext
import org.koin.core.KoinApplication
import org.koin.core.context.KoinContextHandler
import org.koin.core.logger.Level
import unnamed.LoadModulesTimer
import unnamed.NetworkModule
import unnamed.RepositoryModule
import unnamed.StartTimer
import unnamed.ViewModelModule
import unnamed.measureDuration
import org.koin.dsl.module

class MainApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this)
        val sharedPreferences = getSharedPreferences("jojo_pref", Context.MODE_PRIVATE)
        // A missing preference defaults to true, so a fresh install starts in night mode.
        val isDarkThemeEnable = sharedPreferences.getBoolean("enable_dark_theme_key", true)
        if (isDarkThemeEnable) AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        // Dependency injection set-up: logger, Android context modules, app modules, root scope
        val appDeclaration: KoinApplication.() -> Unit = {
            koin._logger = AndroidLogger(Level.INFO)
            val application = this@MainApplication
            if (koin._logger.isAt(Level.INFO)) {
                koin._logger.info("[init] declare Android Context")
            }
            koin.loadModules(listOf(module(moduleDeclaration = ApplicationContextDeclaration(application))))
            koin.loadModules(listOf(module(moduleDeclaration = ContextDeclaration(application))))
            val modules = arrayOf(
                AppModules.module, ApiModule.module, RepositoryModule.module,
                ViewModelModule.module, NetworkModule.module, DatabaseModule.module
            ).toList()
            if (koin._logger.isAt(Level.INFO)) {
                // The logger was set to INFO at the top of this lambda, so isAt(INFO) holds and
                // this timed branch is the one taken; the else branches run only if the logger
                // level is raised above INFO.
                val duration = measureDuration(LoadModulesTimer(this, modules))
                // Sums the definitions across every scope definition, e.g. scopes holding 4 and 6
                // definitions log "loaded 10 definitions".
                val count = koin._scopeRegistry.scopeDefinitions.values.map { it.definitions.size }.sum()
                koin._logger.info("loaded $count definitions - $duration ms")
            } else {
                koin.loadModules(modules)
            }
            if (koin._logger.isAt(Level.INFO)) {
                val duration = measureDuration(CreateContextTimer(this))
                koin._logger.info("create context - $duration ms")
            } else {
                koin.createRootScope()
            }
        }
        val koinContext = GlobalContext()
        KoinContextHandler.register(koinContext)
        val koinApplication = KoinApplication.init()
        val currentContext: KoinContext? = koinContext
            ?: error("No Koin Context configured. Please use startKoin or koinApplication DSL. ")
        (currentContext as GlobalContext).setup(koinApplication)
        koinApplication.appDeclaration()
        // With the logger at INFO, isAt(DEBUG) is false, so eager instances are created directly
        // without timing.
        if (koinApplication.koin._logger.isAt(Level.DEBUG)) {
            val duration = measureDuration(StartTimer(koinApplication))
            koinApplication.koin._logger.debug("instances started in $duration ms")
        } else {
            koinApplication.createEagerInstances()
        }
        // Runs only after the container has started, as the last steps of onCreate.
        Tapjoy.setUserConsent("1")
        AdsConfig.enabled = true
    }

}
