/*
 * Models one gallery entry as an id, an optional image and a video flag. fromEntry builds items
 * from a MediaEntry and returns null for unsupported entries. The Parcelable methods pass items
 * between screens, and DiffUtil compares them in list updates. writeToParcel and MediaItemCreator
 * must handle the same three fields in the same order.
 */
package uk.co.valroro.domain.video

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import media.EntryType
import media.MediaEntry
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi

data class MediaItem(val id: Long, val imageFromApi: ImageFromApi?, val isVideo: Boolean) : Parcelable {

    companion object {

        fun fromEntry(entry: MediaEntry): MediaItem? {
            val postImage = entry.postImage()

            // Any entry with no post image gives null, even a video. The id always comes from that
            // post image.
            postImage?.apply {
                val postId = id

                return when {
                    entry.type() == EntryType.IMAGE -> MediaItem(id = postId, imageFromApi = entry.postImage()!!.imageFromApi, isVideo = false)
                    entry.type() == EntryType.VIDEO -> MediaItem(id = postId, imageFromApi = null, isVideo = true)
                    else -> null
                }
            }

            return null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = MediaItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(id)
            writeParcelable(imageFromApi, flags)
            // The Boolean travels as an Int, and createFromParcel reads any non-zero value as
            // true.
            writeInt(if (isVideo) 1 else 0)
        }
    }

    class MediaItemCreator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel): MediaItem {
            val id = parcel.readLong()
            val imageFromApi = parcel.readParcelable<ImageFromApi>(MediaItem::class.java.classLoader)
            val isVideo = parcel.readInt() != 0
            return MediaItem(id, imageFromApi, isVideo)

        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }

    object MediaItemDiffCallback : DiffUtil.ItemCallback<MediaItem>() {
        override fun areItemsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            // Rows with the same id count as the same item. areContentsTheSame uses data-class
            // equality over all three fields, so a changed image or flag redraws the row.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: MediaItem, newItem: MediaItem): Boolean {
            return oldItem == newItem
        }
    }

}
