/*
 * A Fragment page showing a grid of either category entries (type 0 or 1, CategoryServiceInfo with
 * an icon taken by position) or departments (type 2, PlatformDepartment, no icon). Tapping an item
 * opens NewCategoryServiceGuideActivity with themeId "1" or "2", or opens NewDepartmentGuide with
 * the department code. Both carry orderFlag along. The constructor and setData both build a new
 * grid through initView, and callers read the result from listPagerView.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.CategoryServiceInfo;
import com.teltedex.sqzwapp.beans.PlatformDepartment;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;

/**
 * 办事指南—展示列表页
 *
 */
public class ListPager extends Fragment {

    /**
     * Set only when initView runs with non-null data; otherwise it stays null or keeps the
     * previously built view.
     */
    public View listPagerView; // 布置好的view

    Activity mActivity;
    private GridView lvList; // 展示数据的列表
    ArrayList<?> data;// 传过来的categoryServiceInfo或部门集合
    /**
     * Indexed by grid position for types 0 and 1, so it needs at least data.size() entries; for 10
     * categories that means icons.length of at least 10.
     */
    int[] icons;
    int type;// 0、1-分类服务，2-部门
    private int orderFlag;//0——办事指南，1——预约办事，2——网上申请

    /**
     * The view is built right away with the given activity, so the activity must be non-null at
     * construction; no fragment lifecycle method is used to build it.
     */
    public ListPager(Activity activity, int type, ArrayList<?> data, int orderFlag, int[] icons) {

        this.mActivity = activity;
        this.type = type;
        this.data = data;
        this.orderFlag = orderFlag;
        this.icons = icons;
        initView();
    }


    /**
     * 加载布局并设置数据
     */
    public void initView() {

        // Each call inflates a new layout. The grid inside it is published only when data is
        // non-null, so a null list leaves the earlier listPagerView in place.
        View view = View.inflate(mActivity, R.layout.pager_guide, null);
        lvList = (GridView) view.findViewById(R.id.lv_theme_list);
        if (data != null) {
            lvList.setAdapter(new MyListAdpater());
            lvList.setOnItemClickListener(new MyOnItemClickLisener());
            listPagerView = view;
        }

    }

    /**
     * 设置更新数据
     */
    public void setData(ArrayList<?> data, int type) {
        // Only data and type change; orderFlag and icons keep their constructor values, and a new
        // view is built to match.
        this.data = data;
        this.type = type;
        initView();
    }

    class MyListAdpater extends BaseAdapter {
        @Override
        public int getCount() {
            // The adapter is created only when data is non-null, so data can be read here without
            // a null check.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = UIUtils.inflate(R.layout.new_item_guide_theme);
            TextView tvName = (TextView) view.findViewById(R.id.tv_theme_name);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_theme_icon);
            switch (type) {
                case 0:
                case 1:
                    // The cast is unchecked; when type is 0 or 1 the list must hold
                    // CategoryServiceInfo, or the element read fails with ClassCastException.
                    ArrayList<CategoryServiceInfo> list = (ArrayList<CategoryServiceInfo>) data;
                    CategoryServiceInfo categoryServiceInfo = list.get(position);
                    ivIcon.setImageResource(icons[position]);
                    tvName.setText(categoryServiceInfo.getTname());
                    break;

                case 2:
                    ArrayList<PlatformDepartment> dList = (ArrayList<PlatformDepartment>) data;
                    PlatformDepartment department = dList.get(position);

                    tvName.setText(department.getTitle());
                    // Departments show no icon, so type 2 does not read the icons array.
                    ivIcon.setVisibility(View.GONE);//隐藏图标

                    break;
            }

            return view;
        }


    }

    class MyOnItemClickLisener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Types 0 and 1 differ only in the themeId extra, "1" or "2"; both send the category
            // name and tid to NewCategoryServiceGuideActivity.
            switch (type) {
                case 0:
                    CategoryServiceInfo serviceInfo = (CategoryServiceInfo) data.get(position);

                    intent.setClass(mActivity, NewCategoryServiceGuideActivity.class);
                    intent.putExtra("projectTypeName", serviceInfo.getTname());
                    intent.putExtra("tid", serviceInfo.getTid());
                    intent.putExtra("themeId", "1");
                    intent.putExtra("orderFlag", orderFlag);
                    break;
                case 1:
                    CategoryServiceInfo info = (CategoryServiceInfo) data.get(position);
                    intent.setClass(mActivity, NewCategoryServiceGuideActivity.class);
                    intent.putExtra("projectTypeName", info.getTname());
                    intent.putExtra("tid", info.getTid());
                    intent.putExtra("themeId", "2");
                    intent.putExtra("orderFlag", orderFlag);
                    break;
                case 2:
                    PlatformDepartment department = (PlatformDepartment) data.get(position);
                    // The department id goes out as "deptcode", which NewDepartmentGuide reads in
                    // initData along with "deptname".
                    String deptNumberString = department.getId();

                    intent.putExtra("deptcode", deptNumberString);
                    intent.putExtra("deptname", department.getTitle());
                    intent.putExtra("orderFlag", orderFlag);
                    intent.setClass(mActivity, NewDepartmentGuide.class);
                    break;
            }
            // orderFlag travels on so the next page uses the same title prefix and the same target
            // for a tapped project.
            mActivity.startActivity(intent);
        }
    }
}
