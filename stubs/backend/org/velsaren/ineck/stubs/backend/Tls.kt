/*
 * Test stand-in (stubs/backend): the TLS side of the loopback backend stand-in.
 * The Auth0 SDK (com.auth0.android:auth0:2.10.2) accepts only https:// domains, so BackendStub also listens
 * with TLS. This file makes, at start, a throwaway RSA key and a self-signed certificate for 127.0.0.1 and
 * localhost (written with a small DER encoder, JDK only), the server's SSLContext, and the client side a test
 * hands to the SDK: a socket factory and a trust manager that trust this one certificate only.
 */
package org.velsaren.ineck.stubs.backend

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Builds one key pair per instance and signs the certificate with that pair's own private key,
 * then derives the server's key store and the client's trust store from them. The properties are
 * initialised in declaration order, so keyPair and certificate must stay above serverContext and
 * trustManager, and trustManager above sslSocketFactory. Issuer and subject are the same name, so
 * the certificate is its own root.
 */
internal class Tls {
    val keyPair: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    val certificate: X509Certificate = selfSigned(keyPair)

    /** The server side. */
    val serverContext: SSLContext = SSLContext.getInstance("TLS").apply {
        val password = CharArray(0)
        val store = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setKeyEntry("stub", keyPair.private, password, arrayOf(certificate))
        }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, password) }
        init(kmf.keyManagers, null, SecureRandom())
    }

    /** The client side: trusts this server's certificate only. */
    val trustManager: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
        init(KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            setCertificateEntry("stub", certificate)
        })
        trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    val sslSocketFactory: SSLSocketFactory = SSLContext.getInstance("TLS").run {
        init(null, arrayOf(trustManager), SecureRandom())
        socketFactory
    }

    private fun selfSigned(pair: KeyPair): X509Certificate {
        val sha256WithRsa = Der.seq(Der.oid("1.2.840.113549.1.1.11"), Der.nul())
        val name = Der.seq(Der.set(Der.seq(Der.oid("2.5.4.3"), Der.utf8("127.0.0.1"))))
        val now = System.currentTimeMillis()
        // The certificate is valid from one day before creation to 3650 days after, so small clock
        // differences do not make it invalid.
        val validity = Der.seq(Der.utcTime(Date(now - 86_400_000L)), Der.utcTime(Date(now + 3_650L * 86_400_000L)))
        // subjectAltName: iPAddress 127.0.0.1 ([7]) and dNSName localhost ([2])
        val san = Der.seq(Der.tlv(0x87, byteArrayOf(127, 0, 0, 1)), Der.tlv(0x82, "localhost".toByteArray()))
        val extensions = Der.seq(Der.seq(Der.oid("2.5.29.17"), Der.octets(san)))
        val tbs = Der.seq(
            Der.explicit(0, Der.integer(BigInteger.valueOf(2))),
            Der.integer(BigInteger(64, SecureRandom()).add(BigInteger.ONE)),
            sha256WithRsa,
            name,
            validity,
            name,
            pair.public.encoded,
            Der.explicit(3, extensions),
        )
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(pair.private)
            update(tbs)
            sign()
        }
        val der = Der.seq(tbs, sha256WithRsa, Der.bits(signature))
        return CertificateFactory.getInstance("X.509").generateCertificate(der.inputStream()) as X509Certificate
    }
}

/** The few DER encodings a certificate needs. */
private object Der {
    fun tlv(tag: Int, content: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(tag)
        val n = content.size
        when {
            n < 0x80 -> out.write(n)
            n < 0x100 -> { out.write(0x81); out.write(n) }
            n < 0x10000 -> { out.write(0x82); out.write(n shr 8); out.write(n and 0xff) }
            else -> { out.write(0x83); out.write(n shr 16); out.write((n shr 8) and 0xff); out.write(n and 0xff) }
        }
        out.write(content)
        return out.toByteArray()
    }

    fun seq(vararg parts: ByteArray) = tlv(0x30, concat(parts))
    fun set(vararg parts: ByteArray) = tlv(0x31, concat(parts))
    fun explicit(n: Int, content: ByteArray) = tlv(0xa0 + n, content)
    fun integer(v: BigInteger) = tlv(0x02, v.toByteArray())
    fun nul() = byteArrayOf(0x05, 0x00)
    fun utf8(s: String) = tlv(0x0c, s.toByteArray(Charsets.UTF_8))
    fun octets(b: ByteArray) = tlv(0x04, b)
    fun bits(b: ByteArray) = tlv(0x03, byteArrayOf(0) + b)

    fun utcTime(d: Date): ByteArray {
        val f = SimpleDateFormat("yyMMddHHmmss'Z'", Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return tlv(0x17, f.format(d).toByteArray(Charsets.US_ASCII))
    }

    fun oid(dotted: String): ByteArray {
        val arcs = dotted.split('.').map { it.toLong() }
        val out = ByteArrayOutputStream()
        out.write((arcs[0] * 40 + arcs[1]).toInt())
        for (arc in arcs.drop(2)) {
            val chunks = ArrayList<Int>()
            var v = arc
            do {
                chunks.add((v and 0x7f).toInt())
                v = v shr 7
            } while (v > 0)
            for (i in chunks.indices.reversed()) out.write(chunks[i] or (if (i > 0) 0x80 else 0))
        }
        return tlv(0x06, out.toByteArray())
    }

    private fun concat(parts: Array<out ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        parts.forEach { out.write(it) }
        return out.toByteArray()
    }
}
