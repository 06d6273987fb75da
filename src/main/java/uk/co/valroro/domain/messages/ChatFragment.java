package uk.co.valroro.domain.messages;

import androidx.fragment.app.Fragment;

/**
 * Injected through {@link HiltChatFragment}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class ChatFragment extends Fragment {
  public interface EntryPoint {
  }
}
