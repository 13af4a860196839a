/*
 * Builds a user-facing error string. The caller's string resource is used unless the throwable's
 * unified code is 50001 or 50003, which switch to the no-space or not-found string.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.taobao.homeai.R;
import com.taobao.tixel.api.tracking.ErrorCodes2;

public class ErrorMessageUtil {

	@NonNull
	public static String getErrorMessage(@NonNull Context context, @NonNull Throwable throwable, @StringRes int message){
		int error_code = ErrorCodes2.getUnifiedErrorCode(throwable);
		int platformErrorCode = ErrorCodes2.getPlatformErrorCode(throwable);
		switch(error_code){
			case 50001:
				message = R.string.taopai_failure_no_space;
				break;
			case 50003:
				message = R.string.taopai_failure_not_found;
				break;
		}
		Resources resources = context.getResources();
		// Whichever string is chosen is formatted with two arguments: the unified code first, then
		// the platform code.
		return resources.getString(message, error_code, platformErrorCode);
	}
}
