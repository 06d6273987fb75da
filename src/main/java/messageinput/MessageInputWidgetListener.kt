package messageinput

/**
 * Sends what the message input widget holds; calls onSendFinished on the widget's view model
 * when done.
 */
interface MessageInputWidgetListener {
    fun sendMessage(messageInputWidgetVM: MessageInputWidgetViewModel, content: String)
}
