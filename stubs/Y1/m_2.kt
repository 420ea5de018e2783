// Stand-in for kotlinx.coroutines' SafeCollector (internal there, R8-renamed): hands values on until released.
package Y1

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class m_2(collector: FlowCollector<Any?>, val context: CoroutineContext) : FlowCollector<Any?> {
    private var collector: FlowCollector<Any?>? = collector

    override suspend fun emit(value: Any?) {
        // Unlike kotlinx.coroutines' SafeCollector, this never checks the emitter's context.
        checkNotNull(collector) { "emission after the collector was released" }.emit(value)
    }

    fun releaseIntercepted() {
        collector = null
    }
}
