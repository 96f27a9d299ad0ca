package cyneren

/**
 * An item that can show on a [CyneRen].
 */
interface ScheduleItem {
    /**
     * Every accessor returns a non-null String, so absent values need a placeholder.
     */
    fun getTitle(): String
    fun getSubtitle(): String
    fun getImageUrl(): String
    fun getId(): String
}
