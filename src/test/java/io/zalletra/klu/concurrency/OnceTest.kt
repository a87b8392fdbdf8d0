/*
 * Tests the once wrapper and its throwing variant from the concurrency package. Each test builds a
 * block with once, often counts how many times the operation body runs with an AtomicInteger, and
 * then asserts on that count, on hasRun, or on what later calls do.
 */
package io.zalletra.klu.concurrency

import java.util.concurrent.atomic.AtomicInteger
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotSame
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield

class OnceTest {

  @Test
  fun onceRunsOnlyOnceAcrossConcurrentCallers() = runBlocking {
    val runs = AtomicInteger()
    val block = once { runs.incrementAndGet() }
    assertFalse(block.hasRun())
    (1..100).map { async(Dispatchers.Default) { block() } }.awaitAll()
    assertEquals(1, runs.get())
    assertTrue(block.hasRun())
  }

  @Test
  fun onceDoesNotRetryAThrowingOperation() = runBlocking {
    val runs = AtomicInteger()
    val block = once {
      runs.incrementAndGet()
      error("boom")
    }
    assertFailsWith<IllegalStateException> { block() }
    // The first call rethrew the error; this second call returns normally without running the body
    // again, which keeps the count at 1.
    block()
    assertEquals(1, runs.get())
  }

  @Test
  fun throwingRunsOnceThenThrowsTheDefaultMessage() = runBlocking {
    val runs = AtomicInteger()
    val block = once { runs.incrementAndGet() }.throwing()
    block()
    assertEquals(1, runs.get())
    val error = assertFailsWith<IllegalStateException> { block() }
    assertEquals("A once block was called multiple times.", error.message)
  }

  @Test
  fun throwingGeneratesANewErrorOnEachLaterCall() = runBlocking {
    // The lambda builds the error, and assertNotSame below checks that each later call gets a new
    // instance rather than a shared one.
    val block = once {}.throwing { IllegalArgumentException() }
    block()
    val first = assertFailsWith<IllegalArgumentException> { block() }
    val second = assertFailsWith<IllegalArgumentException> { block() }
    assertNotSame(first, second)
  }

  @Test
  fun throwingThrowsWhileTheFirstCallIsStillRunning() = runBlocking {
    val release = CompletableDeferred<Unit>()
    val block = once { release.await() }.throwing()
    val first = launch { block() }
    yield() // Lets the first call start and suspend inside the operation.
    // The first call is still suspended on release.await, and a second call already throws.
    assertFailsWith<IllegalStateException> { block() }
    // Completing release lets the first call finish so that join returns and runBlocking can end.
    release.complete(Unit)
    first.join()
  }
}
