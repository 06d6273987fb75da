package platform

import platformapi.PlatformApi

/**
 * The platform services, over the platform API.
 */
class PlatformServices(private val platformApi: PlatformApi)
