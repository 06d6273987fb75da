package platformapi

/**
 * The backend's platform endpoints (Retrofit).
 */
interface PlatformApi
