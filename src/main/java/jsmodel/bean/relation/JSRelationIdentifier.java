/*
 * Pairs a JSTarget with a business type to key a relation.
 */
package jsmodel.bean.relation;

import java.io.Serializable;

import jsmodel.bean.JSTarget;

public class JSRelationIdentifier implements Serializable {
    public JSTarget target;
    //业务类型
    public String bizType;

    /**
     * Stores both arguments as given, without checks, so the identifier shares the caller's
     * JSTarget instance.
     */
    public static JSRelationIdentifier convert(JSTarget jsTarget, String bizType) {
        JSRelationIdentifier identifier = new JSRelationIdentifier();
        identifier.target = jsTarget;
        identifier.bizType = bizType;
        return identifier;
    }
}
