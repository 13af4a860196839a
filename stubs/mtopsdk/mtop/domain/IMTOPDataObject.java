// Stand-in for the mtop SDK's mtopsdk.mtop.domain.IMTOPDataObject: the marker of request and response data objects.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
