package app.util

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.config.CommonUtils
import app.net.AppException
import app.net.ErrorMapper
import app.permission.core.request.PermissionCallback
import app.permission.core.request.PermissionManager
import app.permission.core.request.model.PermissionList
import com.syrozo.autosend.BasicApp
import com.syrozo.autosend.base.BaseViewModel
import kotlinx.coroutines.launch

/**
 * App-wide helpers: toasts, clipboard, assets, requests from view models and a few system checks.
 */
object AppUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun showToast(msg: String?) = showToast(BasicApp.appContext, msg)

    /** Shown at once on the main thread, else posted to it. */
    @JvmStatic
    fun showToast(context: Context, msg: String?) {
        if (msg.isNullOrEmpty()) return
        val show = Runnable { Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
    }

    @JvmStatic
    fun showInfoToast(msg: String?) = showToast(msg)

    @JvmStatic
    fun showWarningToast(msg: String?) = showToast(msg)

    @JvmStatic
    fun showErrorToast(msg: String?) = showToast(msg)

    @JvmStatic
    fun copyToClipboard(context: Context, text: String?): Boolean = try {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
        true
    } catch (e: Exception) {
        false
    }

    /** The asset's text, or null when it is missing or unreadable. */
    @JvmStatic
    fun readAssetText(context: Context, name: String): String? = try {
        context.assets.open(name).bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getVmClazz(owner: Any): Class<*> = CommonUtils.typeArgument(owner, BaseViewModel::class.java)

    /**
     * Runs the request in the view model's scope; the loading dialog is shown while it runs when
     * showLoading is set, and failures reach onError as an AppException.
     */
    @JvmStatic
    @JvmOverloads
    fun <T> launchWithLoading(
        viewModel: BaseViewModel,
        block: suspend () -> T,
        onSuccess: (T) -> Unit,
        onError: (AppException) -> Unit = {},
        showLoading: Boolean = false,
        loadingMessage: String = "请求网络中...",
    ) {
        if (showLoading) viewModel.uiChange.showLoadingDialog.value = loadingMessage
        viewModel.viewModelScope.launch {
            val result = runCatching { block() }
            if (showLoading) viewModel.uiChange.dismissDialog.value = null
            result.onSuccess(onSuccess).onFailure { onError(ErrorMapper.toApiException(it)) }
        }
    }

    /** Runs the action on the context's main thread: at once when called there, else posted. */
    @JvmStatic
    fun runWithContext(context: Context, action: () -> Unit) {
        if (Looper.myLooper() == context.mainLooper) action() else Handler(context.mainLooper).post { action() }
    }

    /** Runs the action once external storage may be written (always on Android 10 and later). */
    @JvmStatic
    fun requestStoragePermission(activity: Activity, action: () -> Unit) {
        val permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            action()
        } else {
            PermissionManager.getInstance().request(PermissionList(arrayOf(permission)), object : PermissionCallback {
                override fun onAllPermissionOk(allPermissions: Array<String>) = action()

                override fun onPermissionDenied(refusedPermissions: Array<String>) {}
            })
        }
    }

    /** Whether the user has switched on the app's accessibility service. */
    @JvmStatic
    fun isAutoSendServiceEnabled(context: Context): Boolean {
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        return enabled?.split(':')?.any { it.startsWith(context.packageName + "/") && it.endsWith("AutoSendService") } == true
    }

    /** MIUI's "start in background" app op (10021). */
    @JvmStatic
    fun isXiaomiBgStartAllowed(context: Context): Boolean = try {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val check = AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.java, Int::class.java, String::class.java)
        check.invoke(ops, 10021, android.os.Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        true
    }

    /** vivo's permission manager lists the background-start state per package (0 = allowed). */
    @JvmStatic
    fun isVivoBgStartAllowed(context: Context): Boolean = try {
        val uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity")
        context.contentResolver.query(uri, null, "pkgname = ?", arrayOf(context.packageName), null)?.use {
            !it.moveToFirst() || it.getInt(it.getColumnIndexOrThrow("currentstate")) == 0
        } ?: true
    } catch (e: Exception) {
        true
    }

    /**
     * Clicks the index-th node under this root showing text (equal to it when exact; counted from the
     * last when fromLast): by its (or its clickable parent's) click action, or with byGesture by a
     * tap at its centre moved by offsetX/offsetY. block gets whether it was done.
     */
    @JvmStatic
    fun AccessibilityNodeInfo.clickByText(
        service: AccessibilityService, text: String, exact: Boolean = false, index: Int = 0, byGesture: Boolean = false,
        offsetX: Int = 0, offsetY: Int = 0, fromLast: Boolean = false, block: (Boolean) -> Unit,
    ) {
        val found = ArrayList<AccessibilityNodeInfo>()
        fun walk(node: AccessibilityNodeInfo) {
            val value = node.text?.toString()
            if (value != null && (if (exact) value == text else value.contains(text))) found.add(node)
            for (i in 0 until node.childCount) node.getChild(i)?.let { walk(it) }
        }
        walk(this)
        if (fromLast) found.reverse()
        val node = found.getOrNull(index) ?: return block(false)
        if (!byGesture) {
            var target: AccessibilityNodeInfo? = node
            while (target != null && !target.isClickable) target = target.parent
            return block((target ?: node).performAction(AccessibilityNodeInfo.ACTION_CLICK))
        }
        val bounds = Rect().also { node.getBoundsInScreen(it) }
        val path = Path().apply { moveTo((bounds.centerX() + offsetX).toFloat(), (bounds.centerY() + offsetY).toFloat()) }
        val tap = GestureDescription.Builder().addStroke(GestureDescription.StrokeDescription(path, 0, 100)).build()
        val sent = service.dispatchGesture(tap, object : AccessibilityService.GestureResultCallback() {
            override fun onCompleted(gestureDescription: GestureDescription) = block(true)
            override fun onCancelled(gestureDescription: GestureDescription) = block(false)
        }, null)
        if (!sent) block(false)
    }
}
