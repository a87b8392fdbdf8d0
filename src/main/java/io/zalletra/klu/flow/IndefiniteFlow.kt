package io.zalletra.klu.flow

/**
 * Indicates that this flow may never stop.
 *
 * If this flow is collected as if it is _not_ indefinite, it may hang indefinitely and never
 * complete but without failing. Operators that might not complete promptly on such flows include:
 * [first], [single], [toList], [toSet], and many reduction operations. You are typically required
 * to use operators such as [take] or apply a [timeout] to work with these flows directly.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class IndefiniteFlow
