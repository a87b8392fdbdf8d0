@file:JvmName("OnceKt")

package io.zalletra.klu.concurrency

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Creates a [Once] that runs [operation] on the first call and does nothing on later calls.
 */
fun once(operation: suspend () -> Unit): Once =
    object : Once {
      private val hasRun = AtomicBoolean(false)

      override suspend fun invoke() {
        // The flag flips before the operation starts, so concurrent callers return without
        // waiting, and a throwing operation is never retried.
        if (hasRun.compareAndSet(false, true)) {
          operation.invoke()
        }
      }

      override suspend fun hasRun() = hasRun.get()
    }

/**
 * Wraps this [Once] with another one that invokes this on the first call and throws the error
 * produced by [errorGenerator] on every later call.
 */
fun Once.throwing(errorGenerator: suspend () -> Throwable): Once {
  return object : Once {
    private val hasRun = AtomicBoolean(false)

    override suspend fun invoke() {
      // A second caller throws even while the first call is still running.
      if (hasRun.compareAndSet(false, true)) {
        this@throwing()
      } else {
        throw errorGenerator()
      }
    }

    override suspend fun hasRun() = hasRun.get()
  }
}

/** Wraps this [Once] with another one that throws [error] if called more than once. */
fun Once.throwing(error: Throwable) = throwing { error }

/** Wraps this [Once] with another one that throws if called more than once. */
fun Once.throwing(message: String) = throwing(IllegalStateException(message))

/** Wraps this [Once] with another one that throws if called more than once and uses a default message. */
fun Once.throwing() = throwing("A once block was called multiple times.")
