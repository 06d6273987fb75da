/*
 * The three kinds of media file an upload can carry.
 */
package uk.co.valroro.disciple.core.service.posts.dto

enum class UploadMediaFileTypeDto {
    IMAGE,
    VIDEO,
    GIF
}
