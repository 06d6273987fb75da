package uk.co.valroro.disciple.core.service.comments.dto

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import org.joda.time.DateTime

/**
 * Reads and writes a DateTime as the ISO 8601 text the backend sends.
 */
class DateTimeAdapter : TypeAdapter<DateTime>() {
    override fun write(out: JsonWriter, value: DateTime) {
        out.value(value.toString())
    }

    override fun read(reader: JsonReader): DateTime = DateTime.parse(reader.nextString())
}
