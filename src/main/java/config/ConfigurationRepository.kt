/*
 * Supplies app configuration from two sources: static settings parsed from a JSON input during
 * construction, and a remote configuration fetched through Retrofit. Each fetched configuration is
 * saved through the context and emitted on a BehaviorSubject. Construction first parses the
 * settings and then replays any saved configuration into that subject. Subscribers therefore get
 * the last known value before any fetch. Fetch failures become Failure values rather than stream
 * errors.
 */
package config

import functional.Either
import android.content.Context
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import java.io.InputStreamReader
import service.ConfigInput
import configuration.ConfigurationService
import io.reactivex.Observable as o_2
import io.reactivex.subjects.BehaviorSubject as a_2
import uk.co.valroro.disciple.backend.service.config.ConfigurationServiceRetrofit
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.config.dto.ConfigurationDto
import uk.co.valroro.disciple.core.service.config.dto.JsonConfigurationDto

class ConfigurationRepository(
    application: Context,
    gson: Gson,
    input: ConfigInput,
    retrofit: ConfigurationServiceRetrofit
) : ConfigurationService {

    private val configurationSubject = a_2.create<ConfigurationDto>()
    private val applicationContext = application
    private val configurationService = retrofit
    /**
     * Parsed eagerly at construction, so malformed or unreadable input makes the constructor
     * throw. The reader is closed either way.
     */
    private val configurationDto: JsonConfigurationDto = JsonReader(InputStreamReader(input.inputStream(), "UTF-8")).use {
        gson.fromJson(it, JsonConfigurationDto::class.java)
    }

    /**
     * Runs after configurationDto has been parsed, because property initializers and init blocks
     * run in declaration order. Nothing is emitted when no configuration was saved.
     */
    init {
        val config = ConfigurationDto.load(applicationContext)
        if (config != null) {
            configurationSubject.onNext(config)
        }
    }

    /**
     * Saves the configuration before emitting it, and always returns Right.
     */
    private fun storeConfiguration(dto: ConfigurationDto): Either<BasicError, ConfigurationDto> {
        dto.save(applicationContext)
        configurationSubject.onNext(dto)
        return Either.Right(dto)
    }

    override fun getConfiguration(): o_2<Either<BasicError, ConfigurationDto>> =
        configurationService
            .getConfiguration()
            .map({ this.storeConfiguration(it) })
            .onErrorReturn({ error -> toErrorResult(error) })

    /**
     * Builds code -2 with the localized message, or an empty string when that message is null.
     * onErrorReturn emits this value and then completes the stream.
     */
    private fun toErrorResult(throwable: Throwable): Either<BasicError, ConfigurationDto> {
        return Either.Failure(
            BasicError(
                -2, throwable.localizedMessage ?: "", throwable
            )
        )
    }


    override fun subject(): a_2<ConfigurationDto> = configurationSubject

    override fun settings(): JsonConfigurationDto = configurationDto


}
