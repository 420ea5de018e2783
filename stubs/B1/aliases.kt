// Stand-in for Kotlin's Pair and NoWhenBranchMatchedException (R8-renamed).
package B1

typealias d_2<A, B> = Pair<A, B>
typealias c_2 = NoWhenBranchMatchedException
