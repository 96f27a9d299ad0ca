package host

/**
 * A host activity that wants to hear when the content fragment it shows resumes.
 */
interface HostListener {
    fun onResume()
}
