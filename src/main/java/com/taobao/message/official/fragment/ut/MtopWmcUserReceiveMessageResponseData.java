/*
 * Payload type for the receive-message response; it declares no fields.
 */
package com.taobao.message.official.fragment.ut;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopWmcUserReceiveMessageResponseData implements IMTOPDataObject {
}
