/*
 * Declares the single Retrofit endpoint that fetches the app configuration as an Observable, built
 * from a given Retrofit instance through create.
 */
package uk.co.valroro.disciple.backend.service.config

import io.reactivex.Observable as o_2

import retrofit2.Retrofit

import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto

import retrofit2.http.GET

interface ConfigurationServiceRetrofit {

    companion object {
        fun create(retrofit: Retrofit): ConfigurationServiceRetrofit {
            return retrofit.create(ConfigurationServiceRetrofit::class.java)
        }
    }
    //api/v1/configuration

    @GET("/api/v1/configuration")
    fun getConfiguration(): o_2<ConfigurationDto>
}
