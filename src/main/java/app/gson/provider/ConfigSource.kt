package app.gson.provider

import storage.LocalDataStorage

/**
 * What the OkHttp client needs to make the backend's requests: where the session's token is kept.
 */
class ConfigSource(val localDataStorage: LocalDataStorage)
