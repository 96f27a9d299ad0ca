/*
 * Names three icon kinds; PageMarketingModule's ItemType constructor picks NONE.
 */
package app.model

enum class IconModuleType {
    NONE, CHECK, EXCLAMATION
}
