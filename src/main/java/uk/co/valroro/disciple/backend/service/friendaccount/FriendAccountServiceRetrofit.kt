/*
 * Declares two Retrofit GET endpoints, one for the custom user field definitions and one for a
 * single account by id. Both return RxJava Observables from an implementation built through
 * create.
 */
package uk.co.valroro.disciple.backend.service.friendaccount

import io.reactivex.Observable as o_2

import retrofit2.Retrofit

import uk.co.valroro.disciple.core.service.friendaccount.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.friendaccount.dto.FriendResponseDto

import retrofit2.http.GET
import retrofit2.http.Path

interface FriendAccountServiceRetrofit {

    companion object {
        fun create(retrofit: Retrofit): FriendAccountServiceRetrofit {
            // Base URL, converters and call adapters come from the Retrofit instance passed in.
            return retrofit.create(FriendAccountServiceRetrofit::class.java)
        }
    }
    //*** GET ***
    //api/v2/custom_user_fields
    @GET("/api/v2/custom_user_fields")
    fun customUserFields(): o_2<CustomUserFieldsDto>

    //api/v1/accounts/{id}
    @GET("/api/v1/accounts/{id}")
    fun getFriendAccount(@Path("id") id: String): o_2<FriendResponseDto>
}
