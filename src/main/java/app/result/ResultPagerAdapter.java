/*
 * Feeds a list of result fragments to a ViewPager and builds tab views and titles from them; the
 * list arrives later through setResults, and until then the pager shows zero pages.
 */
package app.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valrerex.musicvideomaker.mystudio.ResultFragment;

import java.util.List;

public class ResultPagerAdapter extends FragmentPagerAdapter {

    private List<ResultFragment> results;

    public ResultPagerAdapter(FragmentManager fm) {
        // 1 is the androidx behavior flag that resumes only the current fragment and keeps the
        // others at most started.
        super(fm, 1);
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public ResultFragment getItem(int i) {
        return results == null ? null : results.get(i);
    }

    /**
     * Needs setResults to have been called and position in range, because getItem returns null when
     * there is no list.
     */
    public String getPageTitle(int position) {
        return getItem(position).getTitle();
    }

    /**
     * Same precondition as getPageTitle: with no list, or a position outside it, the fragment
     * lookup fails before a view is created.
     */
    public View createPageView(ViewGroup container, int position) {
        ResultFragment page = getItem(position);
        final View view = page.createTabView(container);
        return view;
    }

    public void setResults(List<ResultFragment> results) {
        // Keeps the caller's list itself rather than a copy, so later edits to it need another
        // notifyDataSetChanged.
        this.results = results;
        notifyDataSetChanged();
    }
}
