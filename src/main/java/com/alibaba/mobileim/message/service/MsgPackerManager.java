/*
 * Picks a packer for the message's sub-type and returns that packer's bytes. Sub-types 1 and 4
 * share the image packer, and sub-type 0 and any unlisted sub-type use the default packer.
 */
package com.alibaba.mobileim.message.service;

import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.packer.AudioMsgPacker;
import com.alibaba.mobileim.message.packer.BaseMsgPacker;
import com.alibaba.mobileim.message.packer.DefaultMsgPacker;
import com.alibaba.mobileim.message.packer.FileMsgPacker;
import com.alibaba.mobileim.message.packer.GeoMsgPacker;
import com.alibaba.mobileim.message.packer.ImgMsgPacker;
import com.alibaba.mobileim.message.packer.VideoMsgPacker;

public class MsgPackerManager {

	/**
	 * message must be non-null, since its sub-type is read before any packer exists.
	 */
	public static byte[] packMessage(IMsg message){
		
		BaseMsgPacker packer = null;
		switch(message.getSubType()){
		case 0:
			packer = new DefaultMsgPacker();
			break;
		case 1:
		case 4:
			packer = new ImgMsgPacker();
			break;
		case 2:
			packer = new AudioMsgPacker();
			break;
		case 3:
			packer = new VideoMsgPacker();
			break;
		case 8:
			packer = new GeoMsgPacker();
			break;
		case 113:
			packer = new FileMsgPacker();
			break;
		default:
			packer = new DefaultMsgPacker();
			break;
		}
		return packer.packMessage(message);
	}
}
