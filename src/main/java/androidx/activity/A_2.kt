package androidx.activity

import android.graphics.Color

/**
 * The style of one system bar for edge-to-edge display: transparent over light and dark content.
 */
class A_2(val style: SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
