package uk.co.valroro.disciple.core.repository.posts.model.entity

/**
 * The repository hands on the posts of the feed service as they are.
 */
typealias Post = app.posts.Post2
