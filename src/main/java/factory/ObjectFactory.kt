/*
 * Single-method factory; callers get an untyped Any and must cast it.
 */
package factory

/** Makes the map objects its user stores entries in. */
interface ObjectFactory {
  fun createMap(): Any
}
