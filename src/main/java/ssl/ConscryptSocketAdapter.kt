package ssl

import okhttp3.internal.platform.ConscryptPlatform as d_2
import okhttp3.internal.platform.Platform as h_2
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.Protocol as a0_2

/**
 * Socket adapter for Conscrypt SSL sockets.
 */
class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean {
        return d_2.isSupported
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
                                 protocols: List<a0_2>) {
        // Conscrypt calls are made only on Conscrypt sockets; any other socket is left untouched.
        if (!matchesSocket(sslSocket)) return
        // Session tickets are turned on before the application protocols are set.
        Conscrypt.setUseSessionTickets(sslSocket, true)
        val allProtocols = h_2.alpnProtocolNames(protocols)
        Conscrypt.setApplicationProtocols(sslSocket, allProtocols.toTypedArray())
    }

    companion object {
        val factory: LazySocketAdapter.SocketAdapterFactory = object : LazySocketAdapter.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Requires both d_2.f.c(), as isSupported does, and a Conscrypt socket, so no
                // adapter is created where isSupported would be false.
                return d_2.isSupported && Conscrypt.isConscrypt(sslSocket)
            }
            override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }

}
