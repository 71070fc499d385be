package app.pager;

import androidx.fragment.app.Fragment;

import d.m.a.j_2;
import d.m.a.r;

import java.util.ArrayList;
import java.util.List;

/**
 * The page count is the size of fragments, so a page exists only once its fragment is added to
 * that list.
 */
public class FragmentListPagerAdapter extends r {
    public List<Fragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(j_2 fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int c() {
        return this.fragments.size();
    }
}
