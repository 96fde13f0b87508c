package app.screen

import com.adjust.sdk.OnAdidReadListener
import com.torvoria.jillisics.sdrop.FulfillmentAicmnet

class AdidReadListener : OnAdidReadListener {
    /**
     * Overwrites adid with the Adjust device id each time it is read.
     */
    override fun onAdidRead(id: String) {
        FulfillmentAicmnet.instance.adid = id
    }
}
