package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import resources.R
import uk.co.valroro.domain.video.MediaItem

/**
 * The media viewer: pages through the media items, opening on the selected one.
 */
object MediaViewFragment {

    private const val ARG_MEDIA_ITEMS = "media_items"
    private const val ARG_SELECTED_POSITION = "selected_position"

    fun createArguments(mediaItems: List<MediaItem>, selectedMediaItemPosition: Int): Bundle =
            Bundle().apply {
                putParcelableArrayList(ARG_MEDIA_ITEMS, ArrayList(mediaItems))
                putInt(ARG_SELECTED_POSITION, selectedMediaItemPosition)
            }

    class MediaFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
                inflater.inflate(R.layout.fragment_media_view, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val args = requireArguments()
            val list = view.findViewById<RecyclerView>(R.id.media_list)!!
            list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            PagerSnapHelper().attachToRecyclerView(list)
            list.adapter = MediaAdapter().apply { submitList(args.getParcelableArrayList<MediaItem>(ARG_MEDIA_ITEMS)) }
            // On recreation the list restores its own position.
            if (savedInstanceState == null) {
                list.scrollToPosition(args.getInt(ARG_SELECTED_POSITION))
            }
        }
    }

    private class MediaAdapter : ListAdapter<MediaItem, MediaAdapter.PageHolder>(MediaItem.MediaItemDiffCallback) {

        class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
                PageHolder(ImageView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                })

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // The largest version of the image; video items carry none and show empty.
            val url = getItem(position).imageFromApi?.versions?.versions?.values?.maxByOrNull { it.width }?.baseUrl
            Glide.with(holder.image).load(url).into(holder.image)
        }
    }
}
