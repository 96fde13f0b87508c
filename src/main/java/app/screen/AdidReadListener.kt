package app.screen

import com.adjust.sdk.OnAdidReadListener
import com.torvoria.jillisics.sdrop.FulfillmentAicmnet

class AdidReadListener : OnAdidReadListener {
    /**
     * Overwrites campaign with the Adjust device id each time it is read.
     */
    override fun onAdidRead(id: String) {
        FulfillmentAicmnet.instance.campaign = id
    }
}
