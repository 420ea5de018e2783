// Stand-in for Kotlin's suspend lambda type (R8-renamed).
package F1

typealias h_2 = kotlin.coroutines.Continuation<Any?>
