// Stand-in for com.github.kittinunf.result:result:2.2.0, which no registry here serves:
// only the members that Fuel 2.2.3 and PushSdkPlugin call.
package com.github.kittinunf.result

/**
 * Holds a success value or an exception, with few of the library's Result members; get throws on
 * Failure.
 */
sealed class Result<out V, out E : Exception> {
    abstract fun get(): V

    class Success<out V>(val value: V) : Result<V, Nothing>() {
        override fun get(): V = value
    }

    class Failure<out E : Exception>(val error: E) : Result<Nothing, E>() {
        override fun get(): Nothing = throw error
    }

    companion object {
        fun <E : Exception> error(ex: E) = Failure(ex)

        fun <V> of(f: () -> V): Result<V, Exception> = try {
            Success(f())
        } catch (ex: Exception) {
            Failure(ex)
        }
    }
}

fun <V, E : Exception> Result<V, E>.getOrElse(fallback: V): V = when (this) {
    is Result.Success -> value
    is Result.Failure -> fallback
}

fun <V, E : Exception, E2 : Exception> Result<V, E>.mapError(transform: (E) -> E2): Result<V, E2> = when (this) {
    is Result.Success -> this
    is Result.Failure -> Result.Failure(transform(error))
}
