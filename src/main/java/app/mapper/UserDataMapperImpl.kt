package app.mapper

import app.menu2.MenuAction
import app.model.UserData2
import com.dorroria.atresplayer.tv.R
import com.velrilix.atresplayercore.usecase.entity.UserDataBO
import javax.inject.Inject

class UserDataMapperImpl @Inject constructor() : UserDataMapper {

    /**
     * A value the account does not have becomes an empty string.
     */
    override fun map(input: UserDataBO) = UserData2(
        firstName = input.firstName.orEmpty(),
        email = input.email.orEmpty(),
        birthday = input.birthday.orEmpty(),
        gender = input.gender.orEmpty()
    )

    /**
     * One row per field, in the order name, email, birthday, gender, then the close action. With
     * no user data only the close action is listed.
     */
    override fun map(input: UserData2?): List<MenuAction> {
        val rows = mutableListOf<MenuAction>()
        input?.let {
            rows.add(MenuAction.Navigate(R.string.personal_data_name, it.firstName))
            rows.add(MenuAction.Navigate(R.string.personal_data_email, it.email))
            rows.add(MenuAction.Navigate(R.string.personal_data_birthday, it.birthday))
            rows.add(MenuAction.Navigate(R.string.personal_data_gender, it.gender))
        }
        rows.add(MenuAction.Close)
        return rows
    }
}
