/*
 * Hosts a media fragment for a list of items. start packs the list and the selected position into
 * one Bundle extra, and onCreate hands that Bundle to a new fragment placed as the whole screen
 * content.
 */
package uk.co.valroro.domain.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import ui.BaseActivity
import ui.MediaViewFragment

class MediaViewActivity : BaseActivity() {

    companion object {
        fun start(ctx: Activity, mediaItems: List<MediaItem>, selectedMediaItemPosition: Int) {
            val intent = Intent(ctx, MediaViewActivity::class.java)
            intent.putExtra("fragment_args", MediaViewFragment.createArguments(mediaItems, selectedMediaItemPosition))
            ctx.startActivity(intent)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs only on first creation. After recreation the fragment manager restores the
        // earlier fragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            // The extra is required, so the activity must be opened through start.
            val fragmentBundle = intent.getBundleExtra("fragment_args")
                    ?: throw IllegalArgumentException("Activity should be created with fragment_args")

            val fragment = MediaViewFragment.MediaFragment().apply { arguments = fragmentBundle }

            supportFragmentManager.beginTransaction().also {
                it.replace(android.R.id.content, fragment)
                it.commit()
            }
        }
    }
}
