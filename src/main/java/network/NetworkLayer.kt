package network

/**
 * Handed to the post services; they call nothing on it yet.
 */
class NetworkLayer
