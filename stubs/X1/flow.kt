// Stand-in for kotlinx.coroutines' Flow and FlowCollector (R8-renamed).
package X1

interface d_2 {
    suspend fun v(collector: e_2)
}

interface e_2 {
    suspend fun a(value: Any?)
}
