package ssl

import eg.d_2
import eg.h_2
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import vf.a0_2

/**
 * Socket adapter for Conscrypt SSL sockets.
 */
class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean {
        return d_2.f.c()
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
        val allProtocols = h_2.c.b(protocols)
        Conscrypt.setApplicationProtocols(sslSocket, allProtocols.toTypedArray())
    }

    companion object {
        val factory: LazySocketAdapter.SocketAdapterFactory = object : LazySocketAdapter.SocketAdapterFactory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                // Requires both d_2.f.c(), as isSupported does, and a Conscrypt socket, so no
                // adapter is created where isSupported would be false.
                return d_2.f.c() && Conscrypt.isConscrypt(sslSocket)
            }
            override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }

}
