// The zhouyi data-binding's value converter (com.taobao.message.zhouyi.databinding.transfer.ITypeTransfer): turns a value set on a field into the field's type.
package com.taobao.message.zhouyi.databinding.transfer;

public interface ITypeTransfer {
    Object transfer(Object value);
}
