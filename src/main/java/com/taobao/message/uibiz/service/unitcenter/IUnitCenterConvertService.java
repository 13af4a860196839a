/*
 * Maps a message type string to a component name and gives the weex, flex-template and DinamicX
 * component names.
 */
package com.taobao.message.uibiz.service.unitcenter;

public interface IUnitCenterConvertService {

    String convertMessageComponent(String messageType);

    String getWeexMessageComponent();

    String getFlextemplateMessageComponent();

    String getDinamicXMessageComponent();
}
