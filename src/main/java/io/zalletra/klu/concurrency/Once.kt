package io.zalletra.klu.concurrency

/**
 * Represents an operation that can only run once.
 *
 * If an attempt is made to invoke the operation after it has already run, the behaviour depends on
 * the implementation: it may do nothing, or it may throw.
 */
interface Once {

  /**
   * Invoke or complete this [Once] object.
   *
   * If successful, the effect of this is irrevocable.
   *
   * If it fails, given a fast enough machine and enough interleaving of concurrent calls, it is
   * possible for this to throw arbitrarily now or at any time in the future. If a once object is
   * touched at any point during the lifetime of your program, you should assume such failure is
   * possible.
   *
   * This must be safe to call from multiple threads simultaneously.
   */
  suspend operator fun invoke()

  /** True if and only if the once block has been run at least once. */
  suspend fun hasRun(): Boolean
}
