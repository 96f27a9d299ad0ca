/*
 * Plain data holder for tracking metadata, exposing channel, content form and the Kantar value
 * through getters while keeping the tag private.
 */
package app.model

data class ComscoreInfo(
	private val comscoreTag: String?,
	private val channel: String?,
	private val kantar: KantarVO?,
	private val contentForm: String?
) {
	fun getChannel(): String? = channel

	fun getContentForm(): String? = contentForm

	fun getKantar(): KantarVO? = kantar

	override fun toString(): String {
		return "ComscoreVO(comscoreTag=$comscoreTag, channel=$channel, kantar=$kantar, contentForm=$contentForm)"
	}
}
