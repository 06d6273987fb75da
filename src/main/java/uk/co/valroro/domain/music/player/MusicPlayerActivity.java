package uk.co.valroro.domain.music.player;

import androidx.activity.ComponentActivity;

/**
 * Injected through {@link HiltMusicPlayerActivity}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class MusicPlayerActivity extends ComponentActivity {
  public interface EntryPoint {
  }
}
