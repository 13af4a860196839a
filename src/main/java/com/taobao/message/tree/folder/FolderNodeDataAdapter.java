/*
 * Converts between Folder objects and flat maps for tree nodes. getData stores the folder under
 * "__ref", its id under "folderId", and its data flattened into keys that start with "data.".
 * build reads "__ref" back, or loads the folder from the repository when the map is null or empty.
 */
package com.taobao.message.tree.folder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.NodeAdapter;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.task.Task;
import com.taobao.message.tree.util.BaseMutilUserObject;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * json类对象数据适配
 *
 */
public class FolderNodeDataAdapter extends BaseMutilUserObject implements NodeAdapter{

	private FolderRepository folderRepository;
	
	public FolderNodeDataAdapter(String identifier) {
		super(identifier);
		this.folderRepository = ModuleManager.getInstance().get(FolderRepository.class, getIdentifier());
	}

	@Override
	public Map<String, Object> getData(ContentNode obj) {
		// A null node object yields null; an object that is not a Folder throws
		// ClassCastException.
		return getData((Folder) obj.getObject());
	}

	private Map<String, Object> getData(Folder folder) {
		if(folder == null) {
			return null;
		}
		Map<String, Object> data = new HashMap<>();
		data.put("__ref", folder);
		data.put("folderId", folder.getFolderId());
		//将data里的数据展开
		JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(folder.getData()));
		if(jsonObject != null) {
			allProps(jsonObject, data, "data.");
		}
		return data;
	}
	
	/**
	 * Nested objects extend the prefix with their key and a dot. Any other value is stored under
	 * prefix plus key. For example, {"a":{"b":1}} with prefix "data." gives "data.a.b" = 1.
	 */
	private void allProps(JSONObject data, Map<String, Object> outData, String nodePrefix){
		Iterator<Entry<String, Object>> it = data.entrySet().iterator();
		Entry<String, Object> entry = null;
		while(it.hasNext()) {
			entry = it.next();
			if(entry.getValue() instanceof JSONObject) {
				JSONObject jo = data.getJSONObject(entry.getKey());
				if(jo != null) {
					allProps(jo, outData, nodePrefix+entry.getKey()+"."); 	
				}
			}else {
				outData.put(nodePrefix+entry.getKey(), entry.getValue());
			}
		}
	}

	@Override
	public Folder build(String id, Map<String, Object> data) {
		// A non-empty map is taken to come from getData, so its "__ref" entry is returned.
		if(data == null || data.isEmpty()) {
			//全量数据
			List<Folder> folders = folderRepository.getFolder(Collections.singletonList(id));
			if(!folders.isEmpty()) {
				Folder folder = folders.get(0);
				// data can only be empty and non-null here, so it is filled in place with the
				// folder's flattened fields.
				if(folder != null && data != null) {
					data.putAll(getData(folder));
				}
				return folder;
			}else {
				// With no stored folder, the result is a new Folder carrying only the id and an
				// empty data map.
				Folder folder = new Folder().setFolderId(id).setData(new HashMap<String, String>(4));
				return folder;
			}
		}
		return (Folder) data.get("__ref");
	}

	@Override
	public <T> Observable<T> customTask(Task task) {
		return Observable.empty();
	}

	@Override
	public Object createObject(ContentNode contentNode) {
		if(contentNode.getUniqueKey() == null) {
			return null;
		}
		Folder folder = new Folder();
		folder.setFolderId(contentNode.getUniqueKey());
		folder.setData(new ConcurrentHashMap<String, String>(4));
		return folder;
	}

}
