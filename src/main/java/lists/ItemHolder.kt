/*
 * Common base for both list holders, so one adapter can bind either kind.
 */
package lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemHolder(view: View) : RecyclerView.ViewHolder(view)
