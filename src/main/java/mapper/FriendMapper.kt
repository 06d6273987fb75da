/*
 * Forwards friend DTO mapping to the groups mappers, so both give identical results.
 */
package mapper

import groups.Mappers
import uk.co.valroro.disciple.core.kernel.model.entity.Friend
import uk.co.valroro.disciple.core.service.groups.dto.FriendDto

object FriendMapper {
    fun toFriend(dto: FriendDto): Friend = Mappers.toFriend(dto)
}
