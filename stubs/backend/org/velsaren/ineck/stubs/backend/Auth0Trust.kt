/*
 * Test stand-in (stubs/backend): lets the app's real Auth0 SDK (2.10.2) reach the stand-in's Auth0
 * endpoints over TLS. The SDK's DefaultClient takes a socket factory and trust manager only through a
 * constructor that is Kotlin-internal (public in the bytecode), so it is made by reflection here.
 * Use: auth0Account.networkingClient = stub.auth0NetworkingClient(), with the app's Auth0 domain setting
 * (SharedPreferences "setup" key "auth0_domain") = stub.auth0Domain.
 */
package org.velsaren.ineck.stubs.backend

import com.auth0.android.request.DefaultClient
import com.auth0.android.request.NetworkingClient
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/** The SDK's own DefaultClient, trusting this stub's certificate only. */
fun BackendStub.auth0NetworkingClient(timeoutSeconds: Int = 10): NetworkingClient =
    DefaultClient::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Map::class.java,
        Boolean::class.javaPrimitiveType, SSLSocketFactory::class.java, X509TrustManager::class.java,
    ).newInstance(timeoutSeconds, timeoutSeconds, emptyMap<String, String>(), false, sslSocketFactory, trustManager)
