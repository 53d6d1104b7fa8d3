/*
 * Waits delayMillis without blocking a thread, then runs the callback on the main dispatcher
 * through a private wrapper.
 */
package app.autosend.jobs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟执行的协程辅助类
 */
class DelayRunCoroutine(
    private val delayMillis: Long,
    private val action: () -> Unit
) {
    suspend fun execute() {
        delay(delayMillis)
        
        // The callback runs on Main so it may touch UI state.
        withContext(Dispatchers.Main) {
            DelayRunAction(action).execute()
        }
    }
    
    /**
     * 延迟执行的动作类
     */
    private class DelayRunAction(private val action: () -> Unit) {
        fun execute() {
            action()
        }
    }
}
