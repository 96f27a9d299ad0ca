/*
 * Declares a deprecated interface with no members, whose deprecation message describes following
 * as local.
 */
package com.velrilix.atresplayercore.usecase.usecase

@Deprecated(message = "Is local following", replaceWith = ReplaceWith(expression = "Use following api"))
interface FollowingApi
