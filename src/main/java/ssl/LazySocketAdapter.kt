/*
 * Wraps a factory and creates the real SocketAdapter only when it first sees a socket the factory
 * matches. Protocol reads and socket setup are then passed to that adapter.
 */
package ssl

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

class LazySocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {

    interface SocketAdapterFactory
    {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }

    private var delegate: SocketAdapter? = null

    // Creates the delegate once the factory matches a socket.
    @Synchronized fun getDelegate(socket: SSLSocket) : SocketAdapter? {
        // After the first match, the stored delegate is returned for every later socket without
        // asking the factory again.
        if (delegate == null && this.socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createSocketAdapter(socket)
        }
        return delegate
    }

    /**
     * Support is decided per socket by the factory, so this adapter always reports itself as
     * supported.
     */
    override fun isSupported(): Boolean = true

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getApplicationProtocol(sslSocket: SSLSocket): String? {
        // Returns null until some socket has matched the factory.
        return getDelegate(sslSocket)?.getApplicationProtocol(sslSocket)
    }

    override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        getDelegate(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }
}
