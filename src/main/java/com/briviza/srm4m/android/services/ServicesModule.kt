/*
 * Registers the app's services with Koin, binding interfaces such as ILogger and IDownloader to
 * concrete classes, whose constructor arguments Koin supplies through get().
 */
package com.briviza.srm4m.android.services

import com.briviza.srm4m.core.external.ISRMEngineListener
import com.briviza.srm4m.core.external.MSNResolver
import com.briviza.srm4m.core.external.PackageManager
import com.briviza.srm4m.core.external.SRMEngine
import com.briviza.srm4m.core.external.services.IDownloader
import com.briviza.srm4m.core.external.services.IFileProvider
import com.briviza.srm4m.core.external.services.ILogger
import org.koin.dsl.module.module

val servicesModule = module {
    single { CookieStore() }
    single<ILogger> { TimberLoggerAdapter() }
    single { UserSession() }
    single<IFileProvider> {FileProvider(get())}
    single {PackageManager(get(), get(), get())}
    single<ISRMEngineListener> {SRMEngineListenerImp()}
    // factory builds a new SRMEngine and MSNResolver for each injection, while single entries give
    // one shared instance.
    factory {SRMEngine(get(), get(), get())}
    factory {MSNResolver(get(), get())}
    single<IDownloader> {Downloader(get(), get())}
    single<IReportBuilderHelper> {ReportBuilderHelper(get())}
}
