/*
 * Wraps a Kotlin function as an RxJava Consumer, discarding whatever the function returns.
 */
package com.velrilix.atresplayercore.usecase.usecase

import io.reactivex.functions.Consumer

internal class FunctionConsumer(
    private val function: (Any) -> Any?,
) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
