package io.zalletra.klu

import io.zalletra.klu.concurrency.once
import io.zalletra.klu.concurrency.throwing
import io.zalletra.klu.flow.HotFlow
import io.zalletra.klu.flow.collectToMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

/** A flow marked for its readers; the marker is kept at run time. */
@HotFlow fun prices(): Flow<Pair<String, Int>> = flowOf("tea" to 3, "coffee" to 4, "tea" to 5)

/** Uses each call of the library once and prints what comes back. */
fun main() = runBlocking {
  val greet = once { println("once: hello") }
  greet()
  greet()
  println("once: hasRun() = ${greet.hasRun()}")

  val start = once { println("throwing: started") }.throwing("already started")
  start()
  try {
    start()
  } catch (e: IllegalStateException) {
    println("throwing: second call threw \"${e.message}\"")
  }

  println("collectToMap: ${prices().collectToMap()}")

  val marked = Class.forName("io.zalletra.klu.ExampleKt").getMethod("prices")
  println("@HotFlow on prices(): ${marked.isAnnotationPresent(HotFlow::class.java)}")
}
