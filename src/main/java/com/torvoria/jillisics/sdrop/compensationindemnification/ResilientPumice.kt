/*
 * Builds the game-over overlay. It inflates view_over into itself and requires six child views,
 * throwing if any is absent. Five of them are kept in binding, three texts get a bundled font, and
 * two click listeners are wired. It then starts hidden. mOverHomeCallback starts null and is
 * public, so code outside this class decides the home action.
 */
package com.torvoria.jillisics.sdrop.compensationindemnification

import overlay.ViewOverBinding
import listeners.ActionClickListener
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvoria.jillisics.sdrop.R
import ui.comb.NullClickListener
import util.ViewLookup

class ResilientPumice(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs)
{
    val binding: ViewOverBinding

    var mOverHomeCallback: (() -> Unit)? = null

    init {
        // Passing this as parent but attachToRoot false applies this layout's params to the
        // inflated root; addView then attaches it explicitly.
        val view = LayoutInflater.from(context).inflate(R.layout.view_over, this, false)
        addView(view)
        val bestLevelText = ViewLookup.findChildView(view, R.id.mBestLevelText) as TextView?
            ?: throw missingView(view, R.id.mBestLevelText)
        val levelText = ViewLookup.findChildView(view, R.id.mLevelText) as TextView?
            ?: throw missingView(view, R.id.mLevelText)
        // Only checked for presence; the layer itself is not kept.
        ViewLookup.findChildView(view, R.id.mOpenRecyclerLayer) as ConstraintLayout?
            ?: throw missingView(view, R.id.mOpenRecyclerLayer)
        val overHomeBtn = ViewLookup.findChildView(view, R.id.mOverHomeBtn) as ImageView?
            ?: throw missingView(view, R.id.mOverHomeBtn)
        val overNullClick = ViewLookup.findChildView(view, R.id.mOverNullClick)
            ?: throw missingView(view, R.id.mOverNullClick)
        val overTitleText = ViewLookup.findChildView(view, R.id.mOverTitleText) as TextView?
            ?: throw missingView(view, R.id.mOverTitleText)
        binding = ViewOverBinding(bestLevelText, levelText, overHomeBtn, overNullClick, overTitleText)

        overNullClick.setOnClickListener(NullClickListener(1))
        // createFromAsset throws if the font file is missing from assets, which would fail
        // construction of the whole overlay.
        val lightTypeface3 = Typeface.createFromAsset(getContext().assets, "fonts/Sansita-Black.ttf")
        overTitleText.typeface = lightTypeface3
        val lightTypeface2 = Typeface.createFromAsset(getContext().assets, "fonts/Sansita-Black.ttf")
        levelText.typeface = lightTypeface2
        val lightTypeface1 = Typeface.createFromAsset(getContext().assets, "fonts/Sansita-Black.ttf")
        bestLevelText.typeface = lightTypeface1
        // The overlay passes itself to the listener, which lets code 5 act on this view.
        overHomeBtn.setOnClickListener(ActionClickListener(5, this))
        // While GONE, the overlay takes no space and gets no touches until other code makes it
        // visible.
        visibility = View.GONE
    }

    private fun missingView(root: View, id: Int) =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

}
