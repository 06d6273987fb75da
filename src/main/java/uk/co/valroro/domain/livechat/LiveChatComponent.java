package uk.co.valroro.domain.livechat;

/**
 * Injector of a fragment-level screen; listed by di.ComponentBase.
 */
public interface LiveChatComponent {
}
