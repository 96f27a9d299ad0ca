/*
 * Three constants, PROFILE, ADD_PROFILE and SUBSCRIPTION; ProfileVO gives an initial only for
 * PROFILE.
 */
package app.model

enum class ProfileType {
    PROFILE, ADD_PROFILE, SUBSCRIPTION
}
