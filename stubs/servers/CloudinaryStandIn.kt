// Stand-in for Cloudinary's upload server (https://api.cloudinary.com), which tests can't reach: an
// in-JVM HTTPS server for unsigned uploads and delivery of the stored files. The JVM resolves
// api.cloudinary.com to 127.0.0.1 (surefire's -Djdk.net.hosts.file=stubs/servers/hosts) and trusts
// its certificate after trustIt(); it binds 127.0.0.1:443, so it runs as root. Known upload presets
// are the "gg.cloudinary.presets" setting (comma-separated, "ml_default" by default).
package com.example.gg

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.util.concurrent.ConcurrentHashMap

class CloudinaryStandIn(
    private val presets: Set<String> = (System.getProperty("gg.cloudinary.presets") ?: "ml_default").split(',').toSet()
) : AutoCloseable {
    private val cert = HeldCertificate.Builder().commonName("api.cloudinary.com")
        .addSubjectAlternativeName("api.cloudinary.com").build()
    val stored = ConcurrentHashMap<String, ByteArray>()
    private val server = MockWebServer().apply {
        useHttps(HandshakeCertificates.Builder().heldCertificate(cert).build().sslSocketFactory(), false)
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path ?: ""
                return when {
                    request.method == "POST" && path.matches(Regex("/v1_1/[^/]+/image/upload")) -> upload(request, path.split('/')[2])
                    // Delivery hands back the stored bytes unchanged, whereas Cloudinary converts
                    // the image to the requested .jpg format.
                    request.method == "GET" && path.matches(Regex("/[^/]+/image/upload/.+\\.jpg")) ->
                        stored[path.substringAfter("/image/upload/").removeSuffix(".jpg")]
                            ?.let { MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(it)) }
                            ?: MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    private fun error(message: String) = MockResponse().setResponseCode(400)
        .setHeader("Content-Type", "application/json").setBody("""{"error":{"message":"$message"}}""")

    private fun upload(request: RecordedRequest, cloud: String): MockResponse {
        val boundary = request.getHeader("Content-Type")!!.toMediaType().parameter("boundary")!!
        val fields = HashMap<String, ByteArray>()
        MultipartReader(request.body.clone(), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"] ?: "")!!.groupValues[1]
                fields[name] = part.body.readByteArray()
            }
        }
        val preset = fields["upload_preset"]?.decodeToString()
        if (preset !in presets) return error("Upload preset not found")
        // A missing public_id is an error here, whereas Cloudinary names an unsigned upload itself
        // when none is given.
        val id = fields["public_id"]?.decodeToString() ?: return error("Missing required parameter - public_id")
        stored[id] = fields["file"] ?: return error("Missing required parameter - file")
        // The reply carries only secure_url, on the api host with no version segment; Cloudinary
        // returns many more fields and delivers from res.cloudinary.com with a version in the URL.
        return MockResponse().setHeader("Content-Type", "application/json")
            .setBody("""{"secure_url":"https://api.cloudinary.com/$cloud/image/upload/$id.jpg"}""")
    }

    fun start(): CloudinaryStandIn = apply { server.start(InetAddress.getByName("127.0.0.1"), 443) }

    /** Makes the JDK's default trust, which each new OkHttpClient reads, accept this stand-in's certificate. */
    fun trustIt(): CloudinaryStandIn = apply {
        val ks = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("stand-in", cert.certificate) }
        val f = File.createTempFile("stand-in-trust", ".p12").apply { deleteOnExit() }
        f.outputStream().use { ks.store(it, "stand-in".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", f.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in")
    }

    override fun close() {
        server.shutdown()
    }
}
