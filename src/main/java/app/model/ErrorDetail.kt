/*
 * Abstract Serializable base with no members, the declared type of ErrorData's detail field.
 */
package app.model

import java.io.Serializable

abstract class ErrorDetail: Serializable {
}
