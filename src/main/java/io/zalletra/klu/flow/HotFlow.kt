package io.zalletra.klu.flow

/**
 * Indicates that this flow is hot.
 *
 * A hot flow is considered to always be active and collecting it provides an immediate view of the
 * current state of flow. Collectors do not receive historic items. These flows typically transition
 * between many states and provide updates when the state changes over time.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class HotFlow
