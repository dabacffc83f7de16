/*
 * Dagger module that builds two OkHttp and Retrofit stacks, kept apart by the "BasicApiClient" and
 * "ApiClient" qualifiers. In each stack a builder with timeouts and a UserAgentInterceptor gets
 * one more interceptor, is built into a client, and then passed to a Retrofit.Builder with RxJava2
 * and Gson support. The basic stack adds the connectivity check and targets the maps host. The API
 * stack adds TLS 1.2 setup on old devices and the query-parameter interceptor, and its single
 * Retrofit.Builder is shared by two Retrofits that differ only in base URL. A system property can
 * replace every base URL at once.
 */
package com.brisavia.consumerapp.di.modules

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import com.brisavia.consumerapp.data.geocoding.AddressParser
import com.brisavia.consumerapp.data.interceptor.UserAgentInterceptor
import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.GsonParser
import com.brisavia.consumerapp.util.GsonSerializer
import com.brisavia.consumerapp.util.JsonParser
import com.brisavia.consumerapp.util.JsonSerializer
import com.brisavia.consumerapp.util.network.NetworkConnectivity
import com.brisavia.consumerapp.util.network.NetworkConnectivityImpl
import com.brisavia.consumerapp.util.markdown.AsyncDrawableLoader
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import javax.net.ssl.SSLContext

@Module
class NetworkModule {

    /** The setting that points every API client at another server, such as the backend replacement in stubs/host. */
    private fun apiUrl(defaultUrl: String): String = System.getProperty(API_BASE_URL_PROPERTY) ?: defaultUrl

    private fun getDefaultRetryCount(): Long = 1
    /**
     * Both timeouts are in seconds; they reach the client builders only through the "Connect" and
     * "Read" providers below.
     */
    private fun getConnectTimeoutSeconds(): Long = 10
    private fun getReadTimeoutSeconds(): Long = 10

    @Provides
    @Singleton
    fun provideJsonParserUtil(gson: Gson) : JsonParser =
        GsonParser(gson)

    @Provides
    @Singleton
    fun provideJsonParser(gson: Gson) : JsonSerializer =
        GsonSerializer(gson)


    /**
     * The cast succeeds only because provideJsonParserUtil returns a GsonParser; binding
     * JsonParser to another implementation would make this throw ClassCastException at injection.
     */
    @Provides
    @Singleton
    fun provideGsonParser(jsonParserUtil: JsonParser) : GsonParser =
        jsonParserUtil as GsonParser

    @Provides
    @Singleton
    fun provideRxJava2CallAdapterFactory(): RxJava2CallAdapterFactory =
        RxJava2CallAdapterFactory.create()


    /**
     * BODY level logs request and response lines, headers and bodies.
     */
    @Provides
    @Singleton
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)


    @Provides
    @Singleton
    @Named("BasicOkHttpClient")
    fun provideBasicOkHttpClientBuilder(httpLoggingInterceptor: HttpLoggingInterceptor,
                                        @Named("Connect") connectTimeoutSeconds: Long,
                                        @Named("Read") readTimeoutSeconds: Long): OkHttpClient.Builder {
        // This builder is a singleton that buildBasicOkHttpClient mutates by adding an
        // interceptor, so it must not be reused to build a second client expecting the same
        // interceptor list.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
        builder.readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
        builder.addInterceptor(UserAgentInterceptor())
        return builder
    }

    /**
     * Application interceptors run in the order added, so UserAgentInterceptor runs first and
     * NetworkCheckInterceptor runs inside it. The qualifier here also selects the
     * NetworkCheckInterceptor binding.
     */
    @Provides
    @Singleton
    @Named("BasicApiClient")
    fun buildBasicOkHttpClient(@Named("BasicOkHttpClient") okHttpClientBuilder: OkHttpClient.Builder,
                          @Named("BasicApiClient") interceptor: Interceptor): OkHttpClient =
        okHttpClientBuilder.addInterceptor(interceptor).build()

    @Provides
    @Singleton
    @Named("BasicApiClient")
    fun provideMapsRetrofitBuilder(@Named("BasicApiClient") okHttpClient: OkHttpClient,
                                   rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
                                   gsonConverterFactory: GsonConverterFactory ) : Retrofit.Builder =
        Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(rxJava2CallAdapterFactory)
                .addConverterFactory(gsonConverterFactory)

    /**
     * apiUrl returns the system property when set, otherwise the maps host given here.
     */
    @Provides
    @Singleton
    @Named("BasicApiClient")
    fun provideGoogleMapsRetrofit(@Named("BasicApiClient") retrofitBuilder : Retrofit.Builder) : Retrofit =
            retrofitBuilder
                .baseUrl(apiUrl("https://maps.googleapis.com/"))
                .build()


    @Provides
    @Singleton
    @Named("ApiClient")
    fun provideOkHttpClientBuilder(httpLoggingInterceptor: HttpLoggingInterceptor,
                                   @Named("Connect") connectTimeoutSeconds: Long,
                                   @Named("Read") readTimeoutSeconds: Long): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        // older devices need TLS 1.2 enabled explicitly
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            val sc = SSLContext.getInstance("TLSv1.2")
            // Null arguments make the context use the default key managers, default trust managers
            // and default random source.
            sc.init(null, null, null)

            // OkHttp tries the specs in list order. A TLS-1.2-only modern spec comes first, with
            // COMPATIBLE_TLS as a fallback. CLEARTEXT must stay in the list, or plain http URLs
            // would be refused by this client.
            val cs = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(*arrayOf(TlsVersion.TLS_1_2))
                    .build()

            val specs = ArrayList<ConnectionSpec>()
            specs.add(cs)
            specs.add(ConnectionSpec.COMPATIBLE_TLS)
            specs.add(ConnectionSpec.CLEARTEXT)
            builder.sslSocketFactory(Tls12SocketFactory(sc.socketFactory))
            builder.connectionSpecs(specs)
        }

        builder.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
        builder.readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
        builder.addInterceptor(UserAgentInterceptor())
        return builder
    }

    /**
     * Adds the ApiKeyInterceptor after UserAgentInterceptor, so every call on this client gets the
     * query parameter.
     */
    @Provides
    @Singleton
    @Named("ApiClient")
    fun buildOkHttpClient(@Named("ApiClient") okHttpClientBuilder: OkHttpClient.Builder,
                          @Named("ApiClient") interceptor: Interceptor): OkHttpClient =
            okHttpClientBuilder.addInterceptor(interceptor).build()

    /**
     * Both this Retrofit and the next one take the same singleton Retrofit.Builder. Each sets
     * baseUrl and calls build() in one expression, so each Retrofit keeps the URL it set.
     */
    @Provides
    @Singleton
    @Named("WkdaClient")
    fun providePrimaryApiRetrofit(@Named("ApiClient") retrofitBuilder : Retrofit.Builder) : Retrofit =
            retrofitBuilder
                    .baseUrl(apiUrl("https://api.primary.example/"))
                    .build()

    @Provides
    @Singleton
    @Named("AutoheroClient")
    fun provideSecondaryApiRetrofit(@Named("ApiClient") retrofitBuilder : Retrofit.Builder) : Retrofit =
            retrofitBuilder
                    .baseUrl(apiUrl("https://api.secondary.example"))
                    .build()


    @Provides
    @Singleton
    @Named("ApiClient")
    fun provideRetrofitBuilder(@Named("ApiClient") okHttpClient: OkHttpClient,
                               rxJava2CallAdapterFactory: RxJava2CallAdapterFactory,
                               gsonConverterFactory: GsonConverterFactory ) : Retrofit.Builder =
        Retrofit.Builder()
            .client(okHttpClient)
            .addCallAdapterFactory(rxJava2CallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)


    @Provides
    @Singleton
    @Named("Connect")
    fun getConnectTime(): Long {
        return getConnectTimeoutSeconds()
    }

    @Provides
    @Singleton
    @Named("Read")
    fun getReadTime(): Long {
        return getReadTimeoutSeconds()
    }

    @Provides
    @Singleton
    @Named("Retry")
    fun getDefaultRetry(): Long {
        // Returns 1 under the "Retry" qualifier.
        return getDefaultRetryCount()
    }

    @Provides
    @Singleton
    fun provideNetworkConnectivity(connectivityManager: ConnectivityManager): NetworkConnectivity {
        return NetworkConnectivityImpl(connectivityManager)
    }

    /**
     * The qualifier pairs this interceptor with the "ApiClient" client, so it applies only to the
     * API stack.
     */
    @Provides
    @Singleton
    @Named("ApiClient")
    fun provideApiKeyInterceptor(networkConnectivity: NetworkConnectivity,
                                 crashReporter: CrashReporter): Interceptor {
        return ApiKeyInterceptor(networkConnectivity, crashReporter)
    }

    @Provides
    @Singleton
    @Named("BasicApiClient")
    fun provideNetworkCheckInterceptor(networkConnectivity: NetworkConnectivity,
                                       crashReporter: CrashReporter): Interceptor {
        return NetworkCheckInterceptor(networkConnectivity, crashReporter)
    }

    /**
     * Reuses the "ApiClient" OkHttpClient, so image downloads also carry the added query
     * parameter, go through the connectivity handling of ApiKeyInterceptor and use the TLS setup
     * on old devices.
     */
    @Provides
    @Singleton
    fun provideImageLoader(@Named("ApiClient") client: OkHttpClient,
                           resources: Resources,
                           executor: ExecutorService,
                           context : Context): AsyncDrawableLoader {
        return AsyncDrawableLoader(client, resources, executor, null, context)
    }

    /**
     * Unscoped, so Dagger creates a new AddressParser for each injection site, unlike the
     * singletons above.
     */
    @Provides
    fun provideRemoteDataSource(gsonParser: GsonParser,
                                reporter: CrashReporter): AddressParser =
            AddressParser(gsonParser, reporter)


    @Provides
    @Singleton
    fun provideGearTypeDeserializer() : GearType.Deserializer = GearType.Deserializer()

    @Provides
    @Singleton
    fun provideSellerTypeDeserializer() : SellerType.Deserializer = SellerType.Deserializer()

    companion object {
        // Read by apiUrl through System.getProperty when each Retrofit is first provided. Setting
        // it after those singletons are created has no effect on them.
        const val API_BASE_URL_PROPERTY = "consumerapp.api.baseUrl"
    }
}
