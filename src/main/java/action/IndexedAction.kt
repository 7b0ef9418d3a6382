/*
 * A click listener that acts only for kind 1, starting a view intent for the captured link string
 * from the fragment; other kinds do nothing on click.
 */
package action

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment

/** Merged click action; kind 1 opens the captured link from the fragment. */
class IndexedAction(@JvmField val fragment: Fragment, @JvmField val kind: Int, @JvmField val extra: String) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 1) {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(extra)))
        }
    }
}
