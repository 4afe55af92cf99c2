/*
 * Exposes status strings, DataTransfer updates and events that pair an id with an optional Bundle
 * as LiveData. setStatus and postEvent use setValue, so they need the main thread.
 */
package app.ui.base

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import app.transfer.DataTransfer

class StatusViewModel : BaseViewModel() {

    val statusLiveData by lazy { MutableLiveData<String>() }

    fun setStatus(newstatus: String) = statusLiveData.setValue(newstatus)


    val notifyLiveData by lazy { MutableLiveData<DataTransfer>() }

    val eventLiveData by lazy { MutableLiveData<Pair<Int, Bundle?>>() }
    fun postEvent(id: Int, data : Bundle? = null) = eventLiveData.setValue(Pair(id,data))

}
