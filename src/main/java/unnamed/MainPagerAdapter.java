package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

// The main screen's pages, in tab order: All Files, Recent, Favorite, Tools
public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager manager) {
        // Only the shown page is resumed, so a page reloads its list each time it is shown.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 3 ? new ToolsFragment() : PdfListFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 4;
    }
}
