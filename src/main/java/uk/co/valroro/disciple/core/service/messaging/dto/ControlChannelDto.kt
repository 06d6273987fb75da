package uk.co.valroro.disciple.core.service.messaging.dto

import com.google.gson.annotations.SerializedName

/**
 * A live stream's state change, as the control channel sends it.
 */
class ControlChannelDto(
    @SerializedName("stream_id") val streamId: String?,
    @SerializedName("group_id") val groupId: String?,
    val action: ControlChannelActionDto?
)

enum class ControlChannelActionDto {
    @SerializedName("preparing_stream") PREPARING_STREAM,
    @SerializedName("streaming") STREAMING,
    @SerializedName("finished_stream") FINISHED_STREAM,
    @SerializedName("end_stream") END_STREAM
}
