package app.core;

/**
 * A name can be known (registered) without being licensed (granted).
 */
public interface LicenseChecker {

    /**
     * 判断一个接口是否已登记
     * @param type 接口名称
     */
    public boolean isKnown(String type);

    /**
     * 判断一个接口是否被授权
     *
     * @param type 接口名称
     * @return 是否被授权
     */
    public boolean isLicensed(String type);
}
