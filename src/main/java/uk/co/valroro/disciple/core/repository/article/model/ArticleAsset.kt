/*
 * An article with its asset id, its text, and the account's like state.
 */
package uk.co.valroro.disciple.core.repository.article.model

data class ArticleAsset(
    val id: String,
    val assetId: Long,
    val title: String,
    val body: String,
    val liked: Boolean,
    val likesCount: Int
)
