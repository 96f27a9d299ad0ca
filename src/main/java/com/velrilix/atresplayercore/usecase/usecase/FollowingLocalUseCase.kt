/*
 * Implements the deprecated FollowingApi with an injected DatabaseRepository, and the class itself
 * carries the same deprecation message.
 */
package com.velrilix.atresplayercore.usecase.usecase

import com.velrilix.atresplayercore.data.repository.DatabaseRepository
import javax.inject.Inject

@Deprecated(message = "Is local following", replaceWith = ReplaceWith(expression = "Use following api"))
class FollowingLocalUseCase @Inject constructor(
    private val followingLocalRepository: DatabaseRepository
) : FollowingApi
