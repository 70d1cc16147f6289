/*
 * Shows three child pages in a swipeable pager under a three-tab header, and keeps the header in
 * step with the visible page. initViews installs the adapter, opens on the middle page and
 * registers a page-change listener. Tapping a tab row goes through onClick, which updates the
 * header itself and then moves the pager. The selected tab shows its highlighted icon and its
 * label, the other two tabs get their _un icon and a hidden label, and the background drawable is
 * swapped for each page.
 */
package com.qualatro.moequest.module.plan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hdll.zqyl.R;
import com.qualatro.moequest.base.RxBaseFragment;

import java.util.Arrays;
import java.util.List;

public class PlanFragment extends RxBaseFragment implements View.OnClickListener{


    ViewPager mViewPager;

    TextView tv_plan_time;

    TextView tv_plan_task;

    TextView tv_plan_date;

    ImageView iv_plan_time;

    ImageView iv_plan_task;

    ImageView iv_plan_date;

    LinearLayout ll_plan_time;

    LinearLayout ll_plan_task;

    LinearLayout ll_plan_date;

    LinearLayout background_ll;
    /**
     * Only the size and the entries are read: three titles give three pages, and getPageTitle
     * returns them by position.
     */
    private List<String> titles = Arrays.asList("11111", "22222", "33333");

    private List<String> types = Arrays.asList("1", "2", "3");


    /**
     * Pages are built on demand through getItem, and each call returns a new fragment instance.
     */
    private class PageAdapter extends FragmentStatePagerAdapter {

        public PageAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 is TimeFragment and 1 is TaskFragment. Every other position falls to
            // InsistFragment, which with three titles means position 2.
            if(position == 0){
                return TimeFragment.newInstance();
            }else if(position == 1){
                return TaskFragment.newInstance();
            }else {
                return InsistFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows titles, so a fourth title without a new branch in getItem
            // would show a second InsistFragment.
            return titles.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            super.setPrimaryItem(container, position, object);
        }
    }


    @Override
    public int getLayoutId() {

        return R.layout.fragment_plan;
    }

    public static PlanFragment newInstance() {

        return new PlanFragment();
    }

    @Override
    public void initViews() {

        initFragments();
    }

    private void initFragments() {

        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new PageAdapter(getChildFragmentManager()));
        // With three pages, a limit of 2 keeps every page alive from whichever page is shown, so
        // none is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);
        // This is set before the listener is added, so onPageSelected does not run for the first
        // page and the header starts as the layout declares it.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // These are the same header states as the three cases in onClick. Change both
                // places together when editing icons, labels or backgrounds.
                if (position == 0){
                    iv_plan_time.setImageResource(R.mipmap.topbar_image3);
                    iv_plan_task.setImageResource(R.mipmap.topbar_image1_un);
                    iv_plan_date.setImageResource(R.mipmap.topbar_image2_un);

                    tv_plan_time.setVisibility(View.VISIBLE);
                    tv_plan_task.setVisibility(View.GONE);
                    tv_plan_date.setVisibility(View.GONE);
                    background_ll.setBackgroundResource(R.drawable.background2);

                }else if(position == 1){

                    iv_plan_time.setImageResource(R.mipmap.topbar_image3_un);
                    iv_plan_task.setImageResource(R.mipmap.topbar_image1);
                    iv_plan_date.setImageResource(R.mipmap.topbar_image2_un);

                    tv_plan_time.setVisibility(View.GONE);
                    tv_plan_task.setVisibility(View.VISIBLE);
                    tv_plan_date.setVisibility(View.GONE);

                    background_ll.setBackgroundResource(R.drawable.background1);


                }else {
                    iv_plan_time.setImageResource(R.mipmap.topbar_image3_un);
                    iv_plan_task.setImageResource(R.mipmap.topbar_image1_un);
                    iv_plan_date.setImageResource(R.mipmap.topbar_image2);


                    tv_plan_time.setVisibility(View.GONE);
                    tv_plan_task.setVisibility(View.GONE);
                    tv_plan_date.setVisibility(View.VISIBLE);

                    background_ll.setBackgroundResource(R.drawable.background3);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // All three rows share one listener and are told apart by view id in onClick.
        ll_plan_time.setOnClickListener(this);
        ll_plan_task.setOnClickListener(this);
        ll_plan_date.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through with no effect.
        switch (view.getId()){

            case R.id.ll_plan_time:
                iv_plan_time.setImageResource(R.mipmap.topbar_image3);
                iv_plan_task.setImageResource(R.mipmap.topbar_image1_un);
                iv_plan_date.setImageResource(R.mipmap.topbar_image2_un);

                tv_plan_time.setVisibility(View.VISIBLE);
                tv_plan_task.setVisibility(View.GONE);
                tv_plan_date.setVisibility(View.GONE);
                // When the page actually changes, this also fires onPageSelected, which applies
                // the same header state a second time.
                mViewPager.setCurrentItem(0);
                background_ll.setBackgroundResource(R.drawable.background2);


                break;

            case R.id.ll_plan_task:

                iv_plan_time.setImageResource(R.mipmap.topbar_image3_un);
                iv_plan_task.setImageResource(R.mipmap.topbar_image1);
                iv_plan_date.setImageResource(R.mipmap.topbar_image2_un);


                tv_plan_time.setVisibility(View.GONE);
                tv_plan_task.setVisibility(View.VISIBLE);
                tv_plan_date.setVisibility(View.GONE);

                mViewPager.setCurrentItem(1);
                background_ll.setBackgroundResource(R.drawable.background1);

                break;

            case R.id.ll_plan_date:
                iv_plan_time.setImageResource(R.mipmap.topbar_image3_un);
                iv_plan_task.setImageResource(R.mipmap.topbar_image1_un);
                iv_plan_date.setImageResource(R.mipmap.topbar_image2);


                tv_plan_time.setVisibility(View.GONE);
                tv_plan_task.setVisibility(View.GONE);
                tv_plan_date.setVisibility(View.VISIBLE);

                mViewPager.setCurrentItem(2);
                background_ll.setBackgroundResource(R.drawable.background3);

                break;

        }
    }
}
