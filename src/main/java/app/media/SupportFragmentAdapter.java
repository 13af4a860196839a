/*
 * Feeds a FragmentStatePagerAdapter from a list that callers append to or trim from the end.
 * getItem and getCount read that list directly. getItemPosition tells the pager which pages to
 * keep and which to rebuild when its data changes.
 */
package app.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.custom.videougc.fragment.VideoUgcFeedsFragment;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

public class SupportFragmentAdapter extends FragmentStatePagerAdapter {
	public static transient volatile IpChange $ipChange;

	private ArrayList<SupportFragment> fragments = new ArrayList<>();

	public SupportFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(SupportFragment fragment) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Lme/yokeyword/fragmentation/SupportFragment;)V", new Object[]{this, fragment});
			return;
		}
		fragments.add(fragment);
	}

	/**
	 * Needs at least one fragment: on an empty list the index is -1 and ArrayList.remove throws
	 * IndexOutOfBoundsException.
	 */
	public void removeLastFragment() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.()V", new Object[]{this});
		} else {
			fragments.remove(getCount() - 1);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		IpChange ipChange = $ipChange;
		// -1 is PagerAdapter.POSITION_UNCHANGED, which keeps VideoUgcFeedsFragment pages in place.
		// -2 is POSITION_NONE, so every other page is dropped and re-fetched through getItem on
		// refresh.
		return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getItemPosition.(Ljava/lang/Object;)I", new Object[]{this, object})).intValue() : object instanceof VideoUgcFeedsFragment ? -1 : -2;
	}

	@Override
	public Fragment getItem(int position) {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? (Fragment) ipChange.ipc$dispatch("getItem.(I)Landroid/support/v4/app/Fragment;", new Object[]{this, new Integer(position)}) : fragments.get(position);
	}

	@Override
	public int getCount() {
		IpChange ipChange = $ipChange;
		return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue() : fragments == null ? 0 : fragments.size();
	}

	/**
	 * No names are handled: every call throws InstantReloadException with the name and its hash
	 * code.
	 */
	public static Object ipc$super(SupportFragmentAdapter adapter, String name, Object... args) throws InstantReloadException {
		name.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
				Integer.valueOf(name.hashCode()), "tb/dnl"));
	}
}
