package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * Picks a value for a logic id from ordered resolvers. Numbered variants are chosen by XPath
 * conditions over the variables given to setVariables.
 */
public class XPathResolver implements Transform<String, String> {

    public static transient volatile IpChange $ipChange;

    public static final String SELECTOR_SUFFIX = "#selector";
    public static final String SELECTOR_SEPARATOR = "#";

    private final XPath xPath;
    private final Transform<String, String>[] resolvers;

    @SafeVarargs
    public XPathResolver(XPathFactory xPathFactory, final Transform<String, String>... resolvers) {
        this.xPath = xPathFactory.newXPath();
        this.resolvers = resolvers;
    }

    /**
     * Replaces any earlier variables. The map is read at each evaluation, so later changes to it
     * are seen.
     */
    public void setVariables(Map<String, Object> variables) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, variables});
            return;
        }
        xPath.setXPathVariableResolver(new MapVariableResolver(variables));
    }

    private static Object lookupVariable(Map map, QName variableName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("b.(Ljava/util/Map;Ljavax/xml/namespace/QName;)Ljava/lang/Object;", new Object[]{map, variableName});
        }
        // Only the local part is used, so a namespace is ignored. A missing or null entry becomes
        // an empty string.
        final Object value = map.get(variableName.getLocalPart());
        if (null == value) {
            return "";
        }
        return value;
    }

    @Override
    public String apply(String logicId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, logicId});
        }
        // Resolver order is precedence: the first non-null value wins.
        for (Transform<String, String> resolver : resolvers) {
            final String value = resolveFrom(resolver, logicId);
            if (null != value) {
                return value;
            }
        }
        return null;
    }

    private String resolveFrom(Transform<String, String> resolver, String logicId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (java.lang.String) ipChange.ipc$dispatch("a.(Ltb/fvq;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, resolver, logicId});
        }
        // Selector keys must be numbered from 0 without gaps. For id "x" it tries "x#0#selector",
        // then "x#1#selector", and stops at the first missing one.
        for (int index = 0; ; ++index) {
            final String selector = resolver.apply(logicId + SELECTOR_SEPARATOR + index + SELECTOR_SUFFIX);
            if (null == selector) {
                break;
            }

            boolean matches;
            try {
                final Boolean b = (Boolean) xPath.evaluate(selector, "", XPathConstants.BOOLEAN);
                matches = b;
            } catch (XPathExpressionException e) {
                matches = false;
            }

            if (matches) {
                // If this value key is absent the result is null, and the next resolver is tried
                // instead of the plain id.
                return resolver.apply(logicId + SELECTOR_SEPARATOR + index);
            }
        }

        // No selector matched, so the unnumbered id is the default.
        return resolver.apply(logicId);
    }

    @SafeVarargs
    public static XPathResolver create(Transform<String, String>... resolvers) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (XPathResolver) ipChange.ipc$dispatch("a.([Ltb/fvq;)Ltb/fwo;", new Object[]{resolvers});
        }
        final XPathFactory xPathFactory = XPathFactory.newInstance();
        return new XPathResolver(xPathFactory, resolvers);
    }

    public static Object resolveVariable(final Map map, final QName variableName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljavax/xml/namespace/QName;)Ljava/lang/Object;", new Object[]{map, variableName});
        }
        return lookupVariable(map, variableName);
    }
}
