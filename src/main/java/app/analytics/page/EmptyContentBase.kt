/*
 * A BaseUiEvent subclass that carries no data of its own.
 */
package app.analytics.page

class EmptyContentBase : BaseUiEvent()
