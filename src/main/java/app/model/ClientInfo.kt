/*
 * Holds an optional client IP and time as an ErrorDetail.
 */
package app.model

class ClientInfo(val ip: String? = null, val time: String? = null) : ErrorDetail()
