package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Picks content of one type: 1 for an image, any other value for any file. The input is unused.
 */
class A_2(kind: Int) : ActivityResultContract<Any?, Uri?>() {
    private val mimeType = if (kind == 1) "image/*" else "*/*"
    private val getContent = ActivityResultContracts.GetContent()

    override fun createIntent(context: Context, input: Any?) = getContent.createIntent(context, mimeType)

    override fun parseResult(resultCode: Int, intent: Intent?) = getContent.parseResult(resultCode, intent)
}
