package androidx.core.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

/**
 * Replacement for androidx.core's ActivityCompat, which no registry here serves: the two members
 * that this project calls, done through the platform.
 */
public class ActivityCompat {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		// Always makes the platform call, unlike androidx, which answers by itself below API 23.
		activity.requestPermissions(permissions, requestCode);
	}
}
