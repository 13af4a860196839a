// Stand-in for the mtop SDK's handle on an asynchronous call (mtopsdk.mtop.common.ApiID): what MtopBusiness.asyncRequest hands back.
package mtopsdk.mtop.common;

public class ApiID {
}
