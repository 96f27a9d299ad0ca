/*
 * Implements UserAlertRepository on the app database's user alert DAO. Reads convert entities to
 * DTOs inside the DAO's Maybe. Inserts convert a DTO to an entity first and store nothing if a
 * required field is missing. Clearing and logging pass straight through to the DAO on the calling
 * thread.
 */
package com.velrilix.atresplayercore.data.repository

import com.velrilix.atresplayercore.data.database.AppDatabase
import com.velrilix.atresplayercore.data.database.UserAlertEntity
import com.velrilix.atresplayercore.data.entity.UserAlertDTO
import io.reactivex.Maybe
import javax.inject.Inject

class UserAlertRepositoryImpl @Inject constructor(private val appDatabase: AppDatabase) : UserAlertRepository {

    override fun getUserAlerts(): Maybe<List<UserAlertDTO>> {
        // The outer map runs only if the DAO's Maybe emits a list. If it completes empty, no list
        // is emitted; an emitted empty list stays empty.
        return appDatabase.userAlertDao().getUserAlerts().map {
            it.map {
                convertEntityToDto(it)
            }
        }
    }

    override fun clearUserAlerts() {
        appDatabase.userAlertDao().clearUserAlerts()
    }

    override fun insertUserAlert(userAlertDTO: UserAlertDTO) {
        // If the DTO lacks any required field, the converter returns null and this returns without
        // writing and without reporting it.
        appDatabase.userAlertDao().insertUserAlert(convertDtoToEntity(userAlertDTO) ?: return)
    }

    override fun logUserAlert(type: String, cause: String) {
        appDatabase.userAlertDao().logUserAlert(type, cause)
    }

    /**
     * Copies all seven fields directly, so nullable entity fields stay null in the DTO.
     */
    private fun convertEntityToDto(input: UserAlertEntity) = UserAlertDTO(
            userId = input.userId,
            startDate = input.startDate,
            endDate = input.endDate,
            type = input.type,
            cause = input.cause,
            url = input.url,
            displayedDate = input.displayedDate
    )

    /**
     * userId, type, cause, startDate and endDate are required: the first null among them makes the
     * whole conversion return null. url and displayedDate may be null. For example, a DTO with
     * every field set except endDate yields null and is therefore not inserted.
     */
    private fun convertDtoToEntity(input: UserAlertDTO): UserAlertEntity? {
        return UserAlertEntity(
                userId = input.userId ?: return null,
                type = input.type ?: return null,
                cause = input.cause ?: return null,
                url = input.url,
                displayedDate = input.displayedDate,
                startDate = input.startDate ?: return null,
                endDate = input.endDate ?: return null
        )
    }

}
