/*
 * Classifies a change from one purchased product to another.
 */
package app.payment2

enum class PurchaseChangeType{
    CROSSGRADE,
    UPGRADE,
    DOWNGRADE
}
