package common

import androidx.activity.ComponentActivity

/**
 * The base of every screen: ComponentActivity gives registerForActivityResult,
 * onBackPressedDispatcher and lifecycleScope.
 */
open class BaseActivity : ComponentActivity()
