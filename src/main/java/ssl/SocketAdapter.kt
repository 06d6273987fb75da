package ssl

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

/**
 * Configures the TLS extensions of the SSL sockets one provider makes.
 */
interface SocketAdapter {
    fun isSupported(): Boolean

    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun getApplicationProtocol(sslSocket: SSLSocket): String?

    fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
