/*
 * Maps a set of languages to short language code strings.
 */
package app.model

enum class Language constructor(private val language:String){
    GALICIAN("gl"),
    BASQUE("eu"),
    CATALAN("ca"),
    DEFAULT("en");

    fun getLanguage():String = this.language
}
