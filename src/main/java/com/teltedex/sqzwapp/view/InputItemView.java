/*
 * A form row that inflates a label, a text field and a department spinner into this LinearLayout
 * and exposes all three as public fields. setName fills the label, and getInput and isInput read
 * the text field.
 */
package com.teltedex.sqzwapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltedex.sqzwapp.R;

/**
 * 输入Item
 */
public class InputItemView extends LinearLayout {

    public TextView tv_input_item_name;//标题
    public EditText et_input_item_edit;//内容
    public Spinner sp_dept;

    public InputItemView(Context context) {
        this(context, null);
    }

    public InputItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's views here, which is why the
        // findViewById lookups below find them.
        View.inflate(context, R.layout.layout_input_item, this);

        tv_input_item_name = (TextView) findViewById(R.id.tv_input_item_name);
        et_input_item_edit = (EditText) findViewById(R.id.et_input_item_edit);
        sp_dept = (Spinner) findViewById(R.id.sp_dept);
    }

    /**
     * 设置当前标题
     *
     * @param name
     */
    public void setName(String name) {
        tv_input_item_name.setText(name);
    }

    /**
     * 获取填写信息
     *
     * @return
     */
    public String getInput() {
        return et_input_item_edit.getText().toString().trim();
    }

    /**
     * 判断是否输入
     *
     * @return
     */
    public boolean isInput() {
        // Unlike getInput, this does not trim the text, so text made only of spaces counts as
        // entered even though getInput returns an empty string for it.
        String inputString = et_input_item_edit.getText().toString();
        return !(inputString.isEmpty());
    }
}
