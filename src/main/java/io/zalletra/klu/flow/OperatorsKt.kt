@file:JvmName("OperatorsKt")

package io.zalletra.klu.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/** Collects this flow into a new map. */
suspend fun <K, V> Flow<Pair<K, V>>.collectToMap(): Map<K, V> {
  val map = mutableMapOf<K, V>()
  // For duplicate keys, the last pair's value wins.
  collect { (k, v) -> map[k] = v }
  return map
}
