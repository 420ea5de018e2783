// Stand-in for kotlinx.coroutines' SafeCollector (R8-renamed): hands values on until released.
package Y1

import kotlin.coroutines.CoroutineContext

class m_2(collector: X1.e_2, val context: CoroutineContext) : X1.e_2 {
    private var collector: X1.e_2? = collector

    override suspend fun a(value: Any?) {
        checkNotNull(collector) { "emission after the collector was released" }.a(value)
    }

    fun n() {
        collector = null
    }
}
