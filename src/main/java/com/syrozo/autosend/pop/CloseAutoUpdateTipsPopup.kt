/*
 * Shows a centered notice whose confirm button starts disabled and unlocks after a countdown.
 * onCreate creates a coroutine scope and binding and starts a loop that relabels the button each
 * second on the main thread; onDismiss cancels that scope, then calls the supplied listener.
 */
package com.syrozo.autosend.pop

import android.content.Context
import com.syrozo.autosend.R
import com.syrozo.autosend.databinding.AutoUpdateTipsBinding
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 关闭自动更新提示弹窗
 *
 * @param context 上下文
 * @param dismissListener 关闭监听
 */
class CloseAutoUpdateTipsPopup(
    context: Context,
    private val dismissListener: () -> Unit
) : CenterPopupView(context) {

    private var binding: AutoUpdateTipsBinding? = null
    /**
     * Created in onCreate, then cancelled and cleared in onDismiss so a dismissed popup stops
     * counting.
     */
    private var scope: CoroutineScope? = null

    override fun onCreate() {
        scope = CoroutineScope(Job() + Dispatchers.IO)
        binding = AutoUpdateTipsBinding.bind(popupImplView)

        binding?.apply {
            confirmButton.isClickable = false
            confirmButton.setBackgroundResource(R.drawable.shape_send_false)

            // Count down five seconds before the confirm button becomes usable
            scope?.launch(Dispatchers.IO) {
                // Here it runs 0 to 5: after one second the label reads (5), and on the sixth
                // pass, about six seconds in, the label resets and the button unlocks.
                repeat(6) {
                    delay(1000L)
                    // View changes must leave the IO dispatcher for the main thread.
                    withContext(Dispatchers.Main) {
                        confirmButton.text = "我已知晓 (${5 - it})"
                        if (it == 5) {
                            confirmButton.text = "我已知晓"
                            confirmButton.setBackgroundResource(R.drawable.shape_send_local)
                            confirmButton.isClickable = true
                            // The listener is only attached here, so the button cannot dismiss the
                            // popup early.
                            confirmButton.setOnClickListener { dismiss() }
                        }
                    }
                }
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        scope?.cancel()
        scope = null
        // Runs after the scope is cancelled, so no countdown update follows it.
        dismissListener.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.auto_update_tips
    }
}
