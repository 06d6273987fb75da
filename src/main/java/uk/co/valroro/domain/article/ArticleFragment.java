package uk.co.valroro.domain.article;

import androidx.fragment.app.Fragment;

/**
 * Injected through {@link Hilt_ArticleFragment}; the concrete screen that extends it
 * implements {@link EntryPoint}.
 */
public abstract class ArticleFragment extends Fragment {
  public interface EntryPoint {
  }
}
