// Stand-in for android.support.v7.taobao.TBActionBar: the UI kit's action bar, of which the code names only the styles a skin is applied in
package android.support.v7.taobao;

public class TBActionBar {

    /** The look an action bar is drawn in. */
    public enum ActionBarStyle {
        NORMAL
    }
}
