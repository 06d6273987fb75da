package uk.co.valroro.domain.register;

import androidx.activity.ComponentActivity;

/**
 * Injected through {@link HiltRegisterUserActivity}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class RegisterUserActivity extends ComponentActivity {
  public interface EntryPoint {
  }
}
