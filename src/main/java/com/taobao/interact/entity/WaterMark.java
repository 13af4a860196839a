/*
 * Holds one watermark record as a serializable data object: ids, name, description, picture URL,
 * creation and modification times, a size percentage, status codes, a category id and a type. Each
 * accessor first checks the shared static $ipChange hook. When the hook is set, the call goes to
 * ipc$dispatch with the method name and JVM descriptor, plus the receiver and any argument, and
 * the field is not touched. Only when the hook is null do the accessors read or write the field
 * directly.
 */
package com.taobao.interact.entity;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Date;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**水印实体*/
public class WaterMark implements Serializable, IMTOPDataObject{
	
	/**
	 * Shared by every instance. Being static, it is never written into the serialized form; being
	 * volatile, a hook set on one thread is seen by accessors running on others.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Fixes the stream version so that serialized instances stay readable after compatible edits;
	 * changing it makes older streams fail to deserialize.
	 */
	private static final long serialVersionUID = 2154050600943627689L;

	/**
	 * Boxed Long, like referId, so an absent id stays null instead of reading as 0.
	 */
	@Desc("水印id")
	private Long id ;
	
	@Desc("水印关联活动id")
	private Long referId ;
	
	@Desc("水印名称")
	private String name;
	
	@Desc("水印简介")
	private String description;
	
	@Desc("水印URL")
	private String picUrl;
	
	@Desc("发布时间或导入时间")
	private Date gmtCreate;
	
	@Desc("修改时间")
	private Date gmtModified;
	
	/**
	 * Boxed Float, so an absent percentage stays null rather than 0.0.
	 */
	@Desc("水印相对图片的百分比")
	private Float percent;
	
	/**
	 * Primitive int, so an unset status, publishStatus or categoryId reads as 0.
	 */
	@Desc("状态")
	private int status;
	
	@Desc("发布状态")
	private int publishStatus;
	
	@Desc("水印所属的分组id")
	private int categoryId;
	
	/**
	 * Every new instance starts at 6, and this class offers no setter, so getType returns 6 unless
	 * the field is written by other means.
	 */
	@Desc("类型")
    private int type = 6;
	
	public Long getId() {
		// Dispatch comes first: when the hook is present, the result comes only from it, cast to
		// Long, and the field is never read.
		if ($ipChange != null) {
			return (Long) $ipChange.ipc$dispatch("getId.()Ljava/lang/Long;",
					new Object[] { this });
		}
		return id;
	}
	
	public void setId(Long id) {
		// With the hook set, the early return skips the assignment, so the field keeps its old
		// value unless the dispatcher changes it.
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V",
					new Object[] { this, id });
			return;
		}
		this.id = id;
	}
	
	public Long getReferId() {
		if ($ipChange != null) {
			return (Long) $ipChange.ipc$dispatch("getReferId.()Ljava/lang/Long;",
					new Object[] { this });
		}
		return referId;
	}
	
	public void setReferId(Long referId) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setReferId.(Ljava/lang/Long;)V",
					new Object[] { this, referId });
			return;
		}
		this.referId = referId;
	}
	
	public String getName() {
		if ($ipChange != null) {
			return (String) $ipChange.ipc$dispatch("getName.()Ljava/lang/String;",
					new Object[] { this });
		}
		return name;
	}
	
	public void setName(String name) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V",
					new Object[] { this, name });
			return;
		}
		this.name = name;
	}
	
	public String getDescription() {
		if ($ipChange != null) {
			return (String) $ipChange.ipc$dispatch("getDescription.()Ljava/lang/String;",
					new Object[] { this });
		}
		return description;
	}
	
	public void setDescription(String description) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setDescription.(Ljava/lang/String;)V",
					new Object[] { this, description });
			return;
		}
		this.description = description;
	}
	
	public String getPicUrl() {
		if ($ipChange != null) {
			return (String) $ipChange.ipc$dispatch("getPicUrl.()Ljava/lang/String;",
					new Object[] { this });
		}
		return picUrl;
	}
	
	public void setPicUrl(String picUrl) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V",
					new Object[] { this, picUrl });
			return;
		}
		this.picUrl = picUrl;
	}
	
	public Date getGmtCreate() {
		if ($ipChange != null) {
			return (Date) $ipChange.ipc$dispatch("getGmtCreate.()Ljava/util/Date;",
					new Object[] { this });
		}
		return gmtCreate;
	}
	
	public void setGmtCreate(Date gmtCreate) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setGmtCreate.(Ljava/util/Date;)V",
					new Object[] { this, gmtCreate });
			return;
		}
		this.gmtCreate = gmtCreate;
	}
	
	public Date getGmtModified() {
		if ($ipChange != null) {
			return (Date) $ipChange.ipc$dispatch("getGmtModified.()Ljava/util/Date;",
					new Object[] { this });
		}
		return gmtModified;
	}
	
	public void setGmtModified(Date gmtModified) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setGmtModified.(Ljava/util/Date;)V",
					new Object[] { this, gmtModified });
			return;
		}
		this.gmtModified = gmtModified;
	}
	
	public Float getPercent() {
		if ($ipChange != null) {
			return (Float) $ipChange.ipc$dispatch("getPercent.()Ljava/lang/Float;",
					new Object[] { this });
		}
		return percent;
	}
	
	public void setPercent(Float percent) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setPercent.(Ljava/lang/Float;)V",
					new Object[] { this, percent });
			return;
		}
		this.percent = percent;
	}
	
	public int getStatus() {
		if ($ipChange != null) {
			// The dispatch result is accepted as any Number and narrowed with intValue, so a Long
			// or Integer from the dispatcher both work.
			return ((Number) $ipChange.ipc$dispatch("getStatus.()I", new Object[] { this })).intValue();
		}
		return status;
	}
	
	public void setStatus(int status) {
		if ($ipChange != null) {
			// The int is boxed into an Integer because ipc$dispatch takes its arguments as an
			// Object array.
			$ipChange.ipc$dispatch("setStatus.(I)V", new Object[] { this, new Integer(status) });
			return;
		}
		this.status = status;
	}
	
	public int getPublishStatus() {
		if ($ipChange != null) {
			return ((Number) $ipChange.ipc$dispatch("getPublishStatus.()I", new Object[] { this })).intValue();
		}
		return publishStatus;
	}
	
	public void setPublishStatus(int publishStatus) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setPublishStatus.(I)V", new Object[] { this, new Integer(publishStatus) });
			return;
		}
		this.publishStatus = publishStatus;
	}
	
	public int getType() {
		if ($ipChange != null) {
			return ((Number) $ipChange.ipc$dispatch("getType.()I", new Object[] { this })).intValue();
		}
		return type;
	}

	public int getCategoryId() {
		if ($ipChange != null) {
			return ((Number) $ipChange.ipc$dispatch("getCategoryId.()I", new Object[] { this })).intValue();
		}
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("setCategoryId.(I)V", new Object[] { this, new Integer(categoryId) });
			return;
		}
		this.categoryId = categoryId;
	}
}
