// Stand-in for the mtop SDK's mtopsdk.mtop.domain.EnvModeEnum: the mtop environment (online, prepare, test).
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE,
    PREPARE,
    TEST
}
