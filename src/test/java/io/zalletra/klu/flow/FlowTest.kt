/*
 * Tests collectToMap and checks that the ColdFlow, HotFlow and IndefiniteFlow markers can be read
 * through reflection at run time.
 */
package io.zalletra.klu.flow

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

class FlowTest {

  @ColdFlow fun cold(): Flow<Int> = flowOf(1)

  @HotFlow fun hot(): Flow<Int> = flowOf(1)

  @IndefiniteFlow fun indefinite(): Flow<Int> = flowOf(1)

  @Test
  fun collectToMapKeepsTheLastValueOfARepeatedKey() = runBlocking {
    // Key "a" arrives with 1 and then with 3, and the later pair replaces the earlier one, so the
    // map holds "a" to 3.
    val map = flowOf("a" to 1, "b" to 2, "a" to 3).collectToMap()
    assertEquals(mapOf("a" to 3, "b" to 2), map)
    assertEquals(emptyMap(), emptyFlow<Pair<String, Int>>().collectToMap())
  }

  @Test
  fun flowMarkersAreReadByReflection() {
    // getMethod finds each public marked function by name, and the check passes only if the
    // annotation is kept at run time.
    assertTrue(javaClass.getMethod("cold").isAnnotationPresent(ColdFlow::class.java))
    assertTrue(javaClass.getMethod("hot").isAnnotationPresent(HotFlow::class.java))
    assertTrue(javaClass.getMethod("indefinite").isAnnotationPresent(IndefiniteFlow::class.java))
  }
}
