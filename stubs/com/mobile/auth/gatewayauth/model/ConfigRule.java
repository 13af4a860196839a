// Stand-in for the number-auth SDK's configuration rule (com.mobile.auth.gatewayauth.model.ConfigRule), the answer of ConfigStore's native call; its library is in no file.
package com.mobile.auth.gatewayauth.model;

public class ConfigRule {
}
