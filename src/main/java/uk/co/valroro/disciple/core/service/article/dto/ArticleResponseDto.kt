/*
 * Wraps one article. If the article key is absent, the result is an all-default ArticleDto.
 */
package uk.co.valroro.disciple.core.service.article.dto

data class ArticleResponseDto(
    val article: ArticleDto = ArticleDto()
)
