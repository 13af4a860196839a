package android.taobao.windvane.jsbridge;

/** The bridge service under its short name, answering with plugins of the short-named base c. */
public interface b extends IJsBridgeService {
    @Override
    Class<? extends c> getBridgeClass(String name);
}
