/*
 * Six kinds of subscription change as plain constants with no data.
 */
package app.model

enum
class
SubscriptionChangeType
{
    TYPE_CROSS_GRADE,
    TYPE_REACTIVATE,
    TYPE_UPGRADE,
    TYPE_DOWNGRADE,
    TYPE_CANCEL_DOWNGRADE,
    TYPE_UNLINKED
}
