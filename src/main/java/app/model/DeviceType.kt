/*
 * Pairs each device kind with a lowercase code and a metric label.
 */
package app.model

enum class DeviceType(val deviceType: String, val metricValue: String) {
    ANDROID("android", "App Android"),
    IOS("ios", "App iOS"),
    WEB("web", "Web"),
    VOICE_ASSITANT("cloud", "Asistente de voz")
}
