/*
 * Origins the LoginNavigationBO factories tag each login navigation with.
 */
package com.velrilix.atresplayercore.usecase.entity

enum class LoginNavigationOrigin {
    FORMAT,
    EPISODE,
    LIVE,
    RECORDING,
    DOWNLOAD,
    QUALITY,
    CMP_WALL
}
