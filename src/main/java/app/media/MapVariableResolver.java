/*
 * Adapts a Map to the XPath variable resolver interface by passing each lookup to
 * XPathResolver.resolveVariable.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathVariableResolver;

public class MapVariableResolver implements XPathVariableResolver {

    public static transient volatile IpChange $ipChange;

    /**
     * The map is held by reference, so entries added to it later are seen by later lookups.
     */
    private final Map variables;

    public MapVariableResolver(Map variables) {
        this.variables = variables;
    }

    @Override
    public Object resolveVariable(QName variableName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("resolveVariable.(Ljavax/xml/namespace/QName;)Ljava/lang/Object;", new Object[]{this, variableName});
        }
        // A missing entry, or one mapped to null, comes back as an empty string rather than null.
        return XPathResolver.resolveVariable(variables, variableName);
    }
}
