/*
 * Reports cart-page failures to AppMonitor as alarms. The constructor derives a page name from the
 * cart's origin. Each reporting callback then commits a failure under that page, with a fixed
 * module and error code, and uses the method name and argument as the message. addParam files
 * under the QueryData module, and the other reporting callbacks use UpdateCart.
 */
package app.media;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class CartPageMonitor extends AbstractTracker{
	private CartFrom cartFrom;
	private String cartName;
	private String pageName;
	private int pageId;

	/**
	 * Origin checks run in order, so a native cart is matched before the cross-shop test.
	 * Cross-shop and ordinary carts share page id 65175 and differ only in their names.
	 */
	public CartPageMonitor(CartFrom cartFrom) {
		this.cartFrom = cartFrom;
		if (CartUtil.isNativeCart(cartFrom)) {
			cartName = "MarketCart";
			pageId = 65184;
			pageName = "Page_MarketCart";

			TBS.a.a(pageName,CT.Button,pageName);
		} else if (cartFrom.isCrossCartFrom()) {
			cartName = "CrossShopCart";
			pageId = 65175;
			pageName = "Page_CrossShopCart";

		} else {
			cartName = "ShoppingCart";
			pageId = 65175;
			pageName = "Page_ShoppingCart";
		}
	}

	/**
	 * Joins the two parts with no separator and turns a null or empty part into empty text, so the
	 * word null never reaches the alarm; for example ("query", null) gives "query", and (null,
	 * null) gives "".
	 */
	private static String formatMessage(String methodName, String arg) {
		return String.format("%s%s", android.text.TextUtils.isEmpty(methodName) ? "" : methodName, android.text.TextUtils
				.isEmpty(arg) ? "" : arg);
	}

	@Override
	public void addParam(String methodName, String arg) {
		// Query failures use code 70011 under QueryData, which sets them apart from the UpdateCart
		// codes below.
		AppMonitor.Alarm.commitFail(pageName, "QueryData", "70011", formatMessage(methodName, arg));
		if (cartFrom != null) {

			cartFrom.getValue();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			cartFrom.getValue();
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (!visible) {
			cartFrom.getValue();
		}
	}

	@Override
	public void addValue(String methodName, String arg) {
		super.addValue(methodName, arg);
		cartFrom.getValue();
	}

	@Override
	public void setConfig(String methodName, String arg) {
		AppMonitor.Alarm.commitFail(pageName, "UpdateCart", "70022", formatMessage(methodName, arg));
	}

	@Override
	public void addKey(String methodName, String arg) {
		AppMonitor.Alarm.commitFail(pageName, "UpdateCart", "70023", formatMessage(methodName, arg));
	}

	/**
	 * Codes are shared: addEvent, addLabel and addNote all report 70021, and addKey and addTag
	 * both report 70023, so these callbacks can only be told apart by the message text.
	 */
	@Override
	public void addEvent(String methodName, String arg) {
		AppMonitor.Alarm.commitFail(pageName, "UpdateCart", "70021", formatMessage(methodName, arg));
	}

	@Override
	public void addLabel(String methodName, String arg) {
		AppMonitor.Alarm.commitFail(pageName, "UpdateCart", "70021", formatMessage(methodName, arg));
	}

	@Override
	public void addTag(String methodName, String arg) {
		AppMonitor.Alarm.commitFail(pageName, "UpdateCart", "70023", formatMessage(methodName, arg));
	}

	@Override
	public void addMetric(String methodName, String arg) {
		AppMonitor.Alarm.commitFail(pageName, "UpdateCart", "70024", formatMessage(methodName, arg));
	}

	@Override
	public void addNote(String methodName, String arg) {
		AppMonitor.Alarm.commitFail(pageName, "UpdateCart", "70021", formatMessage(methodName, arg));
	}

}
