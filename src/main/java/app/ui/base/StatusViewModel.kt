package app.ui.base

import android.os.Bundle

import androidx.lifecycle.MutableLiveData

class StatusViewModel : BaseViewModel() {

    /**
     * Each LiveData is created on the first getter call and then reused.
     */
    private val statusLiveData = lazy { MutableLiveData<String>() }

    fun getStatusLiveData() = statusLiveData.value
    fun setStatus(newstatus: String) = getStatusLiveData().b(newstatus)


    val notifyLiveData = lazy { MutableLiveData<Any>() }

    private val eventLiveData = lazy { MutableLiveData<Pair<Int, Bundle?>>() }
    fun getEventLiveData() = eventLiveData.value
    fun postEvent(id: Int, data : Bundle? = null) = getEventLiveData().b(Pair(id,data))

}
