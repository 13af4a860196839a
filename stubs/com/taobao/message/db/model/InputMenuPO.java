// Stand-in for the message SDK's stored input menu bean (com.taobao.message.db.model.InputMenuPO, outside code: its package holds no first-commit file), written from InputMenuPODao.
package com.taobao.message.db.model;

/**
 * One stored self-help input menu (table MPInputMenu), as InputMenuPODao of this package reads and
 * writes it: its row id (null until inserted), label, target, menu items as JSON, last update time,
 * request interval and biz type.
 */
public class InputMenuPO {
    private Long id;
    private String label;
    private String targetId;
    private String menuJson;
    private long lastUpdateTime;
    private int requestInterval;
    private String bizType;

    public InputMenuPO() {
    }

    public InputMenuPO(Long id, String label, String targetId, String menuJson, long lastUpdateTime,
                       int requestInterval, String bizType) {
        this.id = id;
        this.label = label;
        this.targetId = targetId;
        this.menuJson = menuJson;
        this.lastUpdateTime = lastUpdateTime;
        this.requestInterval = requestInterval;
        this.bizType = bizType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMenuJson() {
        return menuJson;
    }

    public void setMenuJson(String menuJson) {
        this.menuJson = menuJson;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getRequestInterval() {
        return requestInterval;
    }

    public void setRequestInterval(int requestInterval) {
        this.requestInterval = requestInterval;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
