/*
 * Declares member injection for ArticleFragment.EntryPoint; Hilt_ArticleFragment casts its
 * component to this type.
 */
package uk.co.valroro.domain.article;

public interface ArticleComponent {
  void inject(ArticleFragment.EntryPoint entryPoint);
}
