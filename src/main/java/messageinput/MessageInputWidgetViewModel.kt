package messageinput

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The message input widget's state: sending is true from send until the listener reports the
 * send finished.
 */
class MessageInputWidgetViewModel(private val listener: MessageInputWidgetListener) : ViewModel() {

    val sending = MutableLiveData<Boolean>()

    fun send(content: String) {
        sending.postValue(true)
        listener.sendMessage(this, content)
    }

    fun onSendFinished() {
        sending.postValue(false)
    }
}
