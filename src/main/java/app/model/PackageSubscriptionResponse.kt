package app.model

/**
 * This object represents a response to a package subscription operation.
 *
 * @param result textual reference associated to the operation status
 * @param code purchase result
 * @param description purchase resulting description
 */
data class PackageSubscriptionResponse(val result: String, val code: PurchaseResult, val description: String) {

    /** The operation status, e.g. "ERROR" when it failed. */
    val status: String
        get() = result


    /**
     * Overrides the data class's generated toString; equals, hashCode and copy stay generated.
     */
    override fun toString() =
        "PackageSubscriptionResponseVO(result=$result, code=$code, description=$description)"
}
