/*
 * An API image, made of an id and its named versions, that is written to and read from a Parcel by
 * hand. writeToParcel writes the id, then the version count, then for each version its name and
 * six fields. CREATOR reads these back in exactly that order and rebuilds the map.
 */
package uk.co.valroro.disciple.core.kernel.model.value

import android.os.Parcel
import android.os.Parcelable

data class ImageFromApi(
    val id: String,
    val versions: ImageVersions2
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The count tells createFromParcel how many entries follow. For example, two versions
        // write 2 and then two runs of seven values each: a name and six fields.
        dest.writeInt(versions.versions.size)
        versions.versions.forEach { (name, version) ->
            dest.writeString(name)
            // This order must match the ImageVersion2 arguments read in createFromParcel. If two
            // writes are swapped, their values come back in the wrong fields.
            dest.writeString(version.baseUrl)
            dest.writeString(version.thumbnailUrl)
            dest.writeString(version.extension)
            dest.writeString(version.mimeType)
            dest.writeInt(version.width)
            dest.writeInt(version.height)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageFromApi> = object : Parcelable.Creator<ImageFromApi> {
            override fun createFromParcel(parcel: Parcel): ImageFromApi {
                // A null string read from the parcel becomes "" instead of failing.
                val id = parcel.readString() ?: ""
                // LinkedHashMap keeps the versions in the order they were written, which is the
                // source map's iteration order.
                val versions = LinkedHashMap<String, ImageVersion2>()
                repeat(parcel.readInt()) {
                    val name = parcel.readString() ?: ""
                    versions[name] = ImageVersion2(
                        baseUrl = parcel.readString() ?: "",
                        thumbnailUrl = parcel.readString() ?: "",
                        extension = parcel.readString() ?: "",
                        mimeType = parcel.readString() ?: "",
                        width = parcel.readInt(),
                        height = parcel.readInt()
                    )
                }
                return ImageFromApi(id, ImageVersions2(versions))
            }

            override fun newArray(size: Int): Array<ImageFromApi?> = arrayOfNulls(size)
        }
    }
}
