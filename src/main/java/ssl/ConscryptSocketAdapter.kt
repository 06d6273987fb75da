/*
 * Adapts Conscrypt TLS sockets for OkHttp. It reports whether Conscrypt is available, reads the
 * negotiated ALPN protocol, and turns on session tickets and ALPN for a socket. Each socket method
 * first checks that the socket is a Conscrypt socket; otherwise it does nothing or returns null.
 * The companion factory lets LazySocketAdapter create an instance only when a matching socket
 * appears.
 */
package ssl

import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.Protocol

/**
 * Socket adapter for Conscrypt SSL sockets.
 */
class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket))
            Conscrypt.getApplicationProtocol(sslSocket)
        else
            null
    }

    override fun configureSocket(sslSocket: SSLSocket,
                                 hostname: String?,
                                 protocols: List<Protocol>) {
        if (!matchesSocket(sslSocket)) return
        Conscrypt.setUseSessionTickets(sslSocket, true)
        // Converts OkHttp Protocol values into ALPN name strings; for example, HTTP_2 and HTTP_1_1
        // become "h2" and "http/1.1".
        val allProtocols = Platform.alpnProtocolNames(protocols)
        Conscrypt.setApplicationProtocols(sslSocket, allProtocols.toTypedArray())
    }

    companion object {
        val factory: LazySocketAdapter.SocketAdapterFactory = object : LazySocketAdapter.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Requires both ConscryptPlatform.isSupported, as isSupported does, and a Conscrypt socket, so no
                // adapter is created where isSupported would be false.
                return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
            }
            override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
                // Returns a new adapter each time; the adapter keeps no per-socket state.
                return ConscryptSocketAdapter()
            }
        }
    }

}
