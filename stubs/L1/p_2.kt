// Stand-in for Kotlin's Function2 (R8-renamed).
package L1

typealias p_2<A, B, C> = Function2<A, B, C>
