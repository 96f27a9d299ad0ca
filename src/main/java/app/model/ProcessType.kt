/*
 * Lists the kinds of purchase or package change the app handles.
 */
package app.model

enum class ProcessType {
    PROCESS_CROSSGRADE,
    PROCESS_UPGRADE,
    PROCESS_DOWNGRADE,
    PROCESS_BUY,
    PROCESS_REACTIVATE,
    PROCESS_CANCEL_DOWNGRADE

}
