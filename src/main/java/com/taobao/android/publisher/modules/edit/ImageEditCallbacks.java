/*
 * Declares a nested callback interface that reports either a list of family members with a count,
 * or an error message.
 */
package com.taobao.android.publisher.modules.edit;

import com.taobao.android.publisher.base.data.FamilyInfo;

import java.util.List;

public class ImageEditCallbacks {

	interface EditResultListener {

		/**
		 * totalCount is passed separately from the list, so it need not equal members.size().
		 */
		void onSuccess(List<FamilyInfo> members, int totalCount);

		void onError(String error);
	}
}
