package io.zalletra.klu.flow

/**
 * Indicates that this flow is cold.
 *
 * A cold flow is possibly infinite, but will wait until active collectors exist. Each collector in
 * such a flow will receive the full history. These flows will typically yield many results within
 * their lifetime and support multiple collection, though may additionally be ephemeral, meaning
 * that they emit items once and never again.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ColdFlow
