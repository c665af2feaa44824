/*
 * Supplies a pager with one fragment per tab from a public list and picks each tab's title. Titles
 * come from a parallel list when one is set. Otherwise they come from the fragment itself.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.listener.TextProvider;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    public List<T> fragments = new ArrayList<>();
    public List<String> titles;

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE makes the pager treat every page as changed on
        // notifyDataSetChanged, so it asks for all fragments again after the list is replaced.
        return POSITION_NONE;
    }

    public TabPagerAdapter(@NonNull FragmentManager manager) {
        // Behaviour value 1 means only the visible fragment moves to the resumed state. Off-screen
        // pages stop at started.
        super(manager, 1);
    }

    @Override
    public int getCount() {
        List<T> list = this.fragments;
        // A null list counts as zero pages.
        return list != null ? list.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        List<T> list = this.fragments;
        // Out-of-range or negative positions yield null instead of throwing.
        if (list != null && position >= 0 && position < list.size()) {
            return this.fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        List<?> list;
        // A non-empty titles list takes priority and is indexed directly by position.
        if ((list = this.titles) != null && !list.isEmpty()) {
            title = this.titles.get(position);
        } else {
            list = this.fragments;
            if (list != null && position < list.size()) {
                Object item = this.fragments.get(position);
                // toString is the last fallback if nothing below replaces it.
                title = item.toString();

                try {
                    if (item instanceof TextProvider) {
                        title = ((TextProvider) item).getText();
                    } else {
                        // 类名作为默认标题，随后尝试读取 getItemTitleText
                        if (item instanceof Fragment) {
                            title = item.getClass().getSimpleName();
                        }
                        // Looked up by reflection on the runtime class. If the method is missing
                        // or returns null, the exception is logged and the title stays the simple
                        // class name, for example "HomeFragment".
                        title = item.getClass().getMethod("getItemTitleText").invoke(item).toString();
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        }

        return title;
    }
}
