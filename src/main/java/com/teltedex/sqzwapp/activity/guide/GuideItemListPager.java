/*
 * A Fragment page that shows a list of guide detail items, with the row layout chosen by the type
 * given to its constructor (0, 1 or 2). The list view and its adapter are built once in onCreate,
 * and onCreateView hands back that same view. The data list sets only how many rows there are and
 * what getItem returns. A page built through the no-argument constructor has null data, so its
 * list shows no rows.
 */
package com.teltedex.sqzwapp.activity.guide;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.util.UIUtils;

import java.util.ArrayList;

/**
 * 指南中列表页，用来展示细项内容
 */
public class GuideItemListPager extends Fragment {
    private View pagerView;
    private ListView lvList;
    /**
     * Holds the list given to the constructor by reference, with no copy made. Its element type is
     * not known here. It stays null when the system rebuilds the page through the no-argument
     * constructor.
     */
    private ArrayList<?> data;
    private Activity mActivity;

    /**
     * Only the values 0, 1 and 2 match a case in getView; any other value leaves getView returning
     * null.
     */
    private int type;// 用来标示基本信息 办事依据 / 咨询问答 解析类型

    /**
     * 系统重建页面时使用，此时没有数据，列表为空
     */
    public GuideItemListPager() {
    }

    /**
     * 构造函数
     *
     * @param data 解析后的集合对象
     * @param act  上下文
     * @param type 0.基本信息 1.办事依据 2.咨询问答
     */
    public GuideItemListPager(ArrayList<?> data, Activity act, int type) {
        this.data = data;
        this.mActivity = act;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with the context from UIUtils, not the hosting activity, and is
        // the view onCreateView returns.
        pagerView = View.inflate(UIUtils.getContext(), R.layout.list_guide_detail, null);
        lvList = (ListView) pagerView.findViewById(R.id.lv_guide_item_list);
        // The adapter is attached before the fragment has a view, so the row count comes from
        // whatever data the constructor stored.
        lvList.setAdapter(new MyGuideItemListAdapter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used. The view was inflated with a null root in
        // onCreate, so it is not attached to the container here.
        return pagerView;
    }

    class MyGuideItemListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // data is null in a page the system recreated.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem does no null check; when data is null, getCount is 0, so every position
            // asked for lies within a non-null list.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so a fresh row layout is inflated on every call.
            View view = null;
            switch (type) {
                case 0:// 基本信息

                    view = UIUtils.inflate(R.layout.item_guide_basic);

                    TextView tvName = (TextView) view.findViewById(R.id.tv_guide_basic_name);
                    TextView tvContent = (TextView) view.findViewById(R.id.tv_guide_basic_content);
                    break;

                case 1:// 办事依据

                    view = UIUtils.inflate(R.layout.item_guide_datum_detail);
                    break;
                case 2:// 咨询问答

                    view = UIUtils.inflate(R.layout.item_guide_question);
                    break;
            }

            return view;
        }
    }


}
