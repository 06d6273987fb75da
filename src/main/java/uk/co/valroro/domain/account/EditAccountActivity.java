package uk.co.valroro.domain.account;

import androidx.activity.ComponentActivity;

/**
 * Injected through {@link Hilt_EditAccountActivity}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class EditAccountActivity extends ComponentActivity {
  public interface EntryPoint {
  }
}
