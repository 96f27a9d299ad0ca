package app.mapper

import app.menu2.MenuAction
import app.model.UserData2
import com.velrilix.atresplayercore.usecase.entity.UserDataBO

/**
 * Builds the user's personal data for the account menu, and the rows that list it.
 */
interface UserDataMapper {
    fun map(input: UserDataBO): UserData2
    fun map(input: UserData2?): List<MenuAction>
}
