package app.groups

/**
 * The group a post belongs to; groupId is the group's key, "" for posts outside any group.
 */
data class PostGroup(val groupId: String, val name: String?)
