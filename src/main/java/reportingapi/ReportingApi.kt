package reportingapi

/**
 * The backend's error-reporting endpoints (Retrofit).
 */
interface ReportingApi
