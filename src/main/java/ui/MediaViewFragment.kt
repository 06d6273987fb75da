package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import resources.R
import uk.co.valroro.domain.video.MediaItem

/**
 * The media viewer: the media items and the selected one's position travel in its arguments.
 */
object MediaViewFragment {

    private const val ARG_MEDIA_ITEMS = "media_items"
    private const val ARG_SELECTED_POSITION = "selected_position"

    fun createArguments(mediaItems: List<MediaItem>, selectedMediaItemPosition: Int): Bundle =
            Bundle().apply {
                putParcelableArrayList(ARG_MEDIA_ITEMS, ArrayList(mediaItems))
                putInt(ARG_SELECTED_POSITION, selectedMediaItemPosition)
            }

    /**
     * Shows the selected media item.
     */
    class MediaFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
                inflater.inflate(R.layout.fragment_media_view, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val args = requireArguments()
            val item = args.getParcelableArrayList<MediaItem>(ARG_MEDIA_ITEMS)!![args.getInt(ARG_SELECTED_POSITION)]
            // The largest version of the image; a video item carries none and shows empty.
            val url = item.imageFromApi?.versions?.versions?.values?.maxByOrNull { it.width }?.baseUrl
            Glide.with(view).load(url).into(view as ImageView)
        }
    }
}
