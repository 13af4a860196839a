package com.alibaba.mobileim.channel.itf.mimsc;

/**
 * One message as the channel sends it: its sub type, its payload (text, a link, a location or a
 * packed file), and for media its link, size and play time, with the client's extension JSON.
 */
public class MsgItem {

    private byte subType_;
    private byte[] data_ = new byte[0];
    private String url_ = "";
    private int fileSize_;
    private int playTime_;
    private String cliExtData_ = "";

    public byte getSubType() {
        return subType_;
    }

    public void setSubType(byte subType) {
        this.subType_ = subType;
    }

    public byte[] getData() {
        return data_;
    }

    public void setData(byte[] data) {
        this.data_ = data == null ? new byte[0] : data;
    }

    public String getUrl() {
        return url_;
    }

    public void setUrl(String url) {
        this.url_ = url == null ? "" : url;
    }

    public int getFileSize() {
        return fileSize_;
    }

    public void setFileSize(int fileSize) {
        this.fileSize_ = fileSize;
    }

    public int getPlayTime() {
        return playTime_;
    }

    public void setPlayTime(int playTime) {
        this.playTime_ = playTime;
    }

    public String getCliExtData() {
        return cliExtData_;
    }

    public void setCliExtData(String cliExtData) {
        this.cliExtData_ = cliExtData == null ? "" : cliExtData;
    }
}
