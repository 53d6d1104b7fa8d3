package app.autosend.jobs;

import com.syrozo.autosend.bean.Space;

import app.log.LogManager;
import app.net.DataCallback;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Callback for the device lock-screen state update. Both paths only require LogManager.Companion
 * to be set.
 */
public final class ScreenLockLogCallback implements DataCallback<Space> {
	@Override
	public void onSuccess(Space data) {
		Objects.requireNonNull(LogManager.Companion);
	}

	@Override
	public void onError(String msg) {
		LogManager.Companion companion = LogManager.Companion;
		Intrinsics.stringPlus("///////修改设备锁屏状态失败:", msg);
		Objects.requireNonNull(companion);
	}
}
