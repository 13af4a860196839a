// Stand-in for the mtop SDK's mtopsdk.mtop.common.MtopListener: the common type of the listeners an mtop call reports to.
package mtopsdk.mtop.common;

public interface MtopListener {
}
