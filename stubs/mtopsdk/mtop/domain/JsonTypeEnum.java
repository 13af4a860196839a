// Stand-in for the mtop SDK's mtopsdk.mtop.domain.JsonTypeEnum: the JSON form an mtop reply is asked for.
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON,
    ORIGINALJSON
}
