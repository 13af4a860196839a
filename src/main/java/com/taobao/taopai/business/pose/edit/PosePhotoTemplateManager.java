/*
 * Manages pose templates in one map keyed by id and moves each through three states: id only, info
 * loaded (logo and download url), and archive downloaded and unzipped. fetchTemplateList publishes
 * a built-in no-template entry and requests the pose list. onTemplateIdsReceived turns the
 * returned comma-separated ids into new entries and calls loadTemplate for each, which fetches
 * material content when only the id is known. prepareTemplate takes an entry all the way to a
 * local folder, loading its info first if needed, then downloading and unzipping through
 * TemplateDownloadListener. Outcomes reach the caller's callback as a list, a ready entry, or a
 * progress call whose value is an error code, always tagged with the list position passed in.
 */
package com.taobao.taopai.business.pose.edit;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.Response;
import com.taobao.taopai.business.request.paster.MaterialContent;
import com.taobao.taopai.business.request.posetemplate.TemplateModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import tb.Logger2;
import tb.ResourceDownloader;
import tb.ZipExtractor;

public class PosePhotoTemplateManager {

    public static transient volatile IpChange $ipChange;

	private Context context;
	/**
	 * Shared by every step below. Entries are created only for the no-template entry in
	 * fetchTemplateList and in onTemplateIdsReceived, so ids never listed there are ignored by
	 * loadTemplate and prepareTemplate.
	 */
	private Map<String, PoseTemplate> templateMap = new ArrayMap<>();

	public PosePhotoTemplateManager(Context context) {
		this.context = context;
	}

	/**
	 * The no-template entry is stored and published as a one-item list before any network call, so
	 * the first onTemplateList a caller sees holds only it; the success and error consumers then
	 * receive this manager and the callback.
	 */
	public void fetchTemplateList(final TemplateCallback callback, String filterGroupId) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$d;Ljava/lang/String;)V",
					new Object[]{this, callback, filterGroupId});
			return;
		}
		PoseTemplate template = PoseTemplate.createNoTemplate();
		templateMap.put(template.templateId, template);
		notifyTemplateList(callback, Collections.singletonList(template));
		DataService.newInstance(context).getPoseList("3", filterGroupId).subscribe(new PoseTemplateSuccessConsumer(this, callback), new PoseTemplateErrorConsumer(this, callback));
	}

	/**
	 * Only the first config is read, and its templateIds are split on commas. Ids already in the
	 * map are skipped, including repeats within the string and the no-template id, so "a,b,a"
	 * yields a and b at positions 1 and 2. If every id is already known, an empty list is still
	 * published. A null, empty or id-less config fires no callback.
	 */
	public final void onTemplateIdsReceived(TemplateCallback callback, Response result) throws Exception {
		List<TemplateModel.Config> datas = ((TemplateModel) result.getData()).config;
		if (datas != null && datas.size() != 0 && !TextUtils.isEmpty(datas.get(0).templateIds)) {
			List<String> templateIds = Arrays.asList(datas.get(0).templateIds.split(","));
			List<PoseTemplate> templateList = new ArrayList<>();
			for (int i = 0; i < templateIds.size(); i++) {
				if (!templateMap.containsKey(templateIds.get(i))) {
					PoseTemplate poseTemplate = new PoseTemplate(templateIds.get(i));
					templateList.add(poseTemplate);
					templateMap.put(templateIds.get(i), poseTemplate);
				}
			}
			notifyTemplateList(callback, templateList);

			// The list follows the no-template entry, which holds position 0.
			int index = 0;
			for (PoseTemplate entry : templateList) {
				index++;
				loadTemplate(entry.templateId, index, callback);
			}
		}
	}

	/**
	 * A failed pose-list request is reported as ERROR_CODE_IDS_FAILED with no template and
	 * position -1, since it belongs to no single entry.
	 */
	public final void onTemplateListError(TemplateCallback callback, Throwable error) throws Exception {
		Logger2.e("PosePhotoTemplateManager", "", error);
		notifyTemplateProgress(callback, null, TemplateCallback.ERROR_CODE_IDS_FAILED, -1);
	}

	// 加载模板信息, 已有信息时直接回调
	public void loadTemplate(String templateId, int position, TemplateCallback callback) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Ljava/lang/String;ILcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$d;)V",
					new Object[]{this, templateId, new Integer(position), callback});
			return;
		}
		// Any status past id-only already carries a logo and a download url, so it is reported
		// ready without a request. An id absent from the map produces no callback at all.
		if (templateMap.get(templateId) != null) {
			if (templateMap.get(templateId).status.getIndex() > PosePhotoTemplateStatus.STATUS_ONLY_ID.getIndex()) {
				notifyTemplateReady(callback, templateMap.get(templateId), position);
			} else {
				requestMaterialContent(templateId, callback, position);
			}
		}
	}

	// 准备模板资源
	public void prepareTemplate(final String templateId, final int position, final TemplateCallback callback) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("b.(Ljava/lang/String;ILcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$d;)V",
					new Object[]{this, templateId, new Integer(position), callback});
			return;
		}
		// With only an id known, the info is loaded first, and the adapter turns that
		// onTemplateReady into the download; failures are forwarded with the map's entry. A
		// finished entry is reported ready at once, and an entry that has info goes straight to
		// download. An id missing from the map reaches loadTemplate, which ignores it, so no
		// callback fires.
		if (templateMap.get(templateId) == null || templateMap.get(templateId).status == PosePhotoTemplateStatus.STATUS_ONLY_ID) {
			loadTemplate(templateId, position, new TemplateCallbackAdapter() {
				public static transient volatile IpChange $ipChange;

				@Override
				public void onTemplateReady(PoseTemplate template, int position) {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V",
								new Object[]{this, template, new Integer(position)});
						return;
					}
					downloadTemplateZip(templateId, callback, position);
				}

				@Override
				public void onTemplateProgress(PoseTemplate template, int progress, int position) {
					IpChange change = $ipChange;
					if (change != null) {
						change.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;II)V",
								new Object[]{this, template, new Integer(progress), new Integer(position)});
						return;
					}
					notifyTemplateProgress(callback, templateMap.get(templateId), progress, position);
				}
			});
		} else if (templateMap.get(templateId).status.getIndex() > PosePhotoTemplateStatus.STATUS_HAS_INFO.getIndex()) {
			notifyTemplateReady(callback, templateMap.get(templateId), position);
		} else {
			downloadTemplateZip(templateId, callback, position);
		}
	}

	// 下载并解压
	private void downloadTemplateZip(String templateId, TemplateCallback callback, int position) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$d;I)V",
					new Object[]{this, templateId, callback, new Integer(position)});
			return;
		}
		PoseTemplate poseTemplate = templateMap.get(templateId);
		// An entry without info has no download url, so it fails here as progress 0, the
		// ERROR_CODE_UNKNOWN value.
		if (poseTemplate == null || poseTemplate.status.getIndex() < PosePhotoTemplateStatus.STATUS_HAS_INFO.getIndex()) {
			notifyTemplateProgress(callback, poseTemplate, 0, position);
			return;
		}
		// The position travels with the request and comes back as result.position in the listener,
		// which is how each later callback keeps its list slot.
		ResourceDownloader.getInstance(context).download(poseTemplate.downloadUrl, new TemplateDownloadListener(poseTemplate, callback), true, ZIP, position);
	}

	private void requestMaterialContent(final String templateId, final TemplateCallback callback, final int position) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$d;I)V",
					new Object[]{this, templateId, callback, new Integer(position)});
			return;
		}
		// The consumer keeps this manager, the id, the callback and the position, so the reply can
		// be tied back to its entry.
		DataService.newInstance(null).getVideoMaterialContentParsed(templateId).subscribe(new PoseMaterialConsumer(this, templateId, callback, position));
	}

	/**
	 * If the entry has vanished, the result is progress 0. An empty result gives 1, the
	 * ERROR_CODE_DOWNLOAD_FAILED value. Otherwise the logo and download url are stored and the
	 * entry moves to STATUS_HAS_INFO, the state downloadTemplateZip needs before it will start.
	 */
	public final void onMaterialContentLoaded(String templateId, TemplateCallback callback, int position, MaterialContent result, Throwable throwable) throws Exception {
		PoseTemplate poseTemplate = templateMap.get(templateId);
		if (poseTemplate == null) {
			notifyTemplateProgress(callback, null, 0, position);
		} else if (result == null) {
			notifyTemplateProgress(callback, poseTemplate, 1, position);
		} else {
			poseTemplate.logoUrl = result.logo;
			poseTemplate.downloadUrl = result.downloadUrl;
			poseTemplate.status = PosePhotoTemplateStatus.STATUS_HAS_INFO;
			notifyTemplateReady(callback, poseTemplate, position);
		}
	}

	private void notifyTemplateList(TemplateCallback callback, List<PoseTemplate> models) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$d;Ljava/util/List;)V",
					new Object[]{this, callback, models});
			return;
		}
		// All three notify helpers do nothing when the callback is null, so callers may pass none.
		if (callback != null) {
			callback.onTemplateList(models);
		}
	}

	private void notifyTemplateReady(TemplateCallback callback, PoseTemplate model, int position) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$d;Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V",
					new Object[]{this, callback, model, new Integer(position)});
			return;
		}
		if (callback != null) {
			callback.onTemplateReady(model, position);
		}
	}

	private void notifyTemplateProgress(TemplateCallback callback, PoseTemplate model, int progress, int position) {
		IpChange change = $ipChange;
		if (change != null) {
			change.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$d;Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;II)V",
					new Object[]{this, callback, model, new Integer(progress), new Integer(position)});
			return;
		}
		if (callback != null) {
			callback.onTemplateProgress(model, progress, position);
		}
	}

	/**
	 * Handed to the downloader and stripped from the downloaded file's name to name the unzip
	 * folder.
	 */
	private static final String ZIP = ".zip";

	/**
	 * Not static, so it can use the manager's context and notify helpers; it holds the entry whose
	 * path and status it fills in after a successful unzip.
	 */
	public class TemplateDownloadListener implements ResourceDownloader.DownloadListener {

        public static transient volatile IpChange $ipChange;
		public PoseTemplate template;
		public TemplateCallback callback;

		public TemplateDownloadListener(PoseTemplate template, TemplateCallback callback) {
			this.template = template;
			this.callback = callback;
		}

		@Override
		public void onSuccess(ResourceDownloader.DownloadResult result) {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Ltb/egr$b;)V", new Object[]{this, result});
				return;
			}
			if (result.file != null) {
				// Every occurrence of the suffix is removed, so abc.zip unpacks into a folder abc
				// beside the archive.
				String folderName = result.file.getName().replace(ZIP, "");
				File cacheDir = new File(result.file.getParentFile(), folderName);
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				ZipExtractor.getInstance(context).unzip(result, cacheDir, new ZipExtractor.UnzipCallback() {
					public static transient volatile IpChange $ipChange;

					@Override
					public void onSuccess(ZipExtractor.UnzipResult fileResult) {
						IpChange change = $ipChange;
						if (change != null) {
							change.ipc$dispatch("a.(Ltb/egs$a;)V", new Object[]{this, fileResult});
							return;
						}
						String filePath = fileResult.file.getAbsolutePath();
						// An empty path is routed to onFailure and counts as an unzip failure.
						// Only a real path moves the entry to STATUS_DOWNLOAD_FINISH, after which
						// prepareTemplate reports it ready without downloading again.
						if (TextUtils.isEmpty(filePath)) {
							onFailure(fileResult);
						} else {
							template.localPath = filePath;
							template.status = PosePhotoTemplateStatus.STATUS_DOWNLOAD_FINISH;
							notifyTemplateReady(callback, template, result.position);
						}
					}

					@Override
					public void onFailure(ZipExtractor.UnzipResult fileResult) {
						IpChange change = $ipChange;
						if (change != null) {
							change.ipc$dispatch("b.(Ltb/egs$a;)V", new Object[]{this, fileResult});
							return;
						}
						notifyTemplateProgress(callback, template, 2, result.position); // 2表示解压失败
					}
				});
			} else {
				// A success that delivers no file is reported the same way as a failed download.
				notifyTemplateProgress(callback, template, 1, result.position); // 1表示下载失败
			}
		}

		@Override
		public void onFailure(ResourceDownloader.DownloadResult result) {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("b.(Ltb/egr$b;)V", new Object[]{this, result});
				return;
			}
			notifyTemplateProgress(callback, template, 1, result.position); // 1表示下载失败
		}

		/**
		 * Progress and start events from the downloader are not passed on to the callback.
		 */
		@Override
		public void onProgress(int i) {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
			}
		}

		@Override
		public void onStart() {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.()V", new Object[]{this});
			}
		}
	}

	/**
	 * This manager sends onTemplateProgress only to report failures: every progress value it sends
	 * is one of these codes, and the template may be null.
	 */
	public interface TemplateCallback {
		int ERROR_CODE_UNKNOWN = 0;
		int ERROR_CODE_DOWNLOAD_FAILED = 1;
		int ERROR_CODE_UNZIP_FAILED = 2;
		int ERROR_CODE_IDS_FAILED = 3;

		void onTemplateList(List<PoseTemplate> models);
		void onTemplateReady(PoseTemplate model, int position);
		void onTemplateProgress(PoseTemplate model, int progress, int position);
	}

	/**
	 * 模板类
	 */
	public static class PoseTemplate {

        public static transient volatile IpChange $ipChange;
		public static final String UT_TEMPLATE_ID_KEY = "frame_id";

		/**
		 * Born STATUS_DOWNLOAD_FINISH with no local path, so loadTemplate and prepareTemplate
		 * report it ready at once without any request.
		 */
		public static PoseTemplate createNoTemplate() {
			IpChange change = $ipChange;
			if (change != null) {
				return (PoseTemplate) change.ipc$dispatch("a.()Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;",
						new Object[0]);
			}
			PoseTemplate template = new PoseTemplate(NO_TEMPLATE_ID);
			template.status = PosePhotoTemplateStatus.STATUS_DOWNLOAD_FINISH;
			template.logoUrl = "https://images.example/no-template-224-300.png";
			template.localPath = null;
			return template;
		}

		public static final String NO_TEMPLATE_ID = "no-template";

		public final AtomicReference<JSONObject> cachedJson = new AtomicReference<>();
		public boolean ready = false;

		public final String templateId;
		/**
		 * Set to ONLY_ID by the constructor, HAS_INFO in onMaterialContentLoaded and
		 * DOWNLOAD_FINISH after unzip. All checks compare these states through getIndex.
		 */
		public PosePhotoTemplateStatus status;
		public String logoUrl;
		public String localPath; // 解压出来的本地文件夹目录
		public String downloadUrl; // 下载路径

		public PoseTemplate(String templateId) {
			this.templateId = templateId;
			this.status = PosePhotoTemplateStatus.STATUS_ONLY_ID;
		}
	}

	/**
	 * No-op defaults, so a caller such as prepareTemplate's chaining callback overrides only the
	 * calls it needs.
	 */
	public static class TemplateCallbackAdapter implements TemplateCallback {

        public static transient volatile IpChange $ipChange;

		@Override
		public void onTemplateList(List<PoseTemplate> models) {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, models});
			}
		}

		@Override
		public void onTemplateReady(PoseTemplate model, int position) {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;I)V",
						new Object[]{this, model, new Integer(position)});
			}
		}

		@Override
		public void onTemplateProgress(PoseTemplate model, int progress, int position) {
			IpChange change = $ipChange;
			if (change != null) {
				change.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/edit/PosePhotoTemplateManager$a;II)V",
						new Object[]{this, model, new Integer(progress), new Integer(position)});
			}
		}
	}

	/**
	 * The indexes rise with progress, and the manager compares them with < and >, so any new state
	 * must keep that order.
	 */
	public enum PosePhotoTemplateStatus {
		STATUS_ONLY_ID(0),
		STATUS_HAS_INFO(1),
		STATUS_DOWNLOAD_FINISH(2);

		public static transient volatile IpChange $ipChange;

		private int index;

		PosePhotoTemplateStatus(int index) {
			this.index = index;
		}

		public int getIndex() {
			IpChange change = $ipChange;
			if (change != null) {
				return ((Number) change.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
			}
			return index;
		}
	}
}
