package uk.co.valroro.domain.messages;

/**
 * inject() in HiltChatFragment casts the generated component to this type.
 */
public interface ChatComponent {
  void inject(ChatFragment.EntryPoint entryPoint);
}
