/*
 * Renders one shared row layout for several personal lists: messages, favorites, consult and
 * complaint entries, project applications and appointment orders. The settingType given at
 * construction picks which bean each list item is cast to and which row fields are filled. getView
 * reuses rows through a ViewHolder kept in the view tag. For messages and favorites it binds a
 * DeleteButtonListener that carries the type and item id to the delete icon. A click cancels an
 * order with a GET to the order server; other types are deleted by a POST whose raw response goes
 * to the caller's Handler, which decides how to refresh the list.
 */
package com.teltedex.sqzwapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltedex.sqzwapp.R;
import com.teltedex.sqzwapp.beans.ApplyProject;
import com.teltedex.sqzwapp.beans.ConsultComplain;
import com.teltedex.sqzwapp.beans.Favorite;
import com.teltedex.sqzwapp.beans.OrderListInfo;
import com.teltedex.sqzwapp.beans.PersonalMessage;
import com.teltedex.sqzwapp.global.GlobalConstants;
import com.teltedex.sqzwapp.global.NczwAppApplication;
import com.teltedex.sqzwapp.parser.ReturnMessageParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

public class MsgListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to show failure toasts from the delete callbacks.
     */
    Context ctx;
    /**
     * Element type is implied by settingType; every item must be the bean class that getView casts
     * to for that type, or the cast throws ClassCastException.
     */
    ArrayList<?> list;
    /**
     * Fixed for the adapter's lifetime, so one adapter instance renders only one kind of list.
     */
    int settingType;
    /**
     * Receives the raw server response of non-order deletes; must be non-null whenever such a
     * delete can succeed, because onSuccess calls sendMessage on it.
     */
    Handler mHandler;

    public MsgListAdapter(Context ctx, ArrayList<?> list, int settingType,
            Handler handler) {
        this.ctx = ctx;
        this.list = list;
        this.settingType = settingType;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when rows before it are
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;

        // A recycled row already carries its ViewHolder as tag, so no findViewById calls are
        // repeated.
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // if convertView is null, create view and viewholder
            view = View.inflate(ctx, R.layout.item_msg_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_msg_list_icon = (ImageView) view
                    .findViewById(R.id.iv_msg_list_icon);
            viewHolder.tv_msg_list_item = (TextView) view
                    .findViewById(R.id.tv_msg_list_item);
            viewHolder.iv_msg_list_delete = (ImageView) view
                    .findViewById(R.id.iv_msg_list_delete);
            viewHolder.tv_msg_object_department = (TextView) view
                    .findViewById(R.id.tv_msg_object_department);
            viewHolder.tv_msg_handle_status = (TextView) view
                    .findViewById(R.id.tv_msg_handle_status);
            // set viewholder to view
            view.setTag(viewHolder);
        }

        // A settingType that matches none of the cases returns the row as inflated or recycled,
        // with no fields changed.
        switch (this.settingType) {
            case GlobalConstants.SETTING_TYPE_MSG:
                PersonalMessage pm = (PersonalMessage) this.list
                        .get(position);
                // Read messages and unread messages get different icons, and the icon is reset on
                // every bind so recycled rows never keep the wrong one.
                if (pm.getMsgIsRead()) {
                    viewHolder.iv_msg_list_icon
                            .setImageResource(R.drawable.msg_readed);
                } else {
                    viewHolder.iv_msg_list_icon
                            .setImageResource(R.drawable.msg);
                }

                viewHolder.tv_msg_list_item.setText(pm.getMsgTitle());
                // A new listener is attached on each bind, so a recycled row deletes the message
                // it now shows, not the one it showed before.
                viewHolder.iv_msg_list_delete
                        .setOnClickListener(new DeleteButtonListener(
                                this.settingType, pm.getId()));
                break;

            case GlobalConstants.SETTING_TYPE_FAVORITE:
                final Favorite favorite = (Favorite) this.list.get(position);
                viewHolder.iv_msg_list_icon
                        .setImageResource(R.drawable.favorite_list);
                // The department line is hidden first and made visible again only for project
                // favorites, so a recycled project row does not leak its department into an
                // article row.
                viewHolder.tv_msg_object_department
                        .setVisibility(View.INVISIBLE);

                // Article favorites show the article title; project favorites show the project
                // name plus the organisation in the department line.
                switch (favorite.getFavoriteType()) {
                // favorite info type
                    case GlobalConstants.FAVORITE_TYPE_ARTICLE:
                        viewHolder.tv_msg_list_item
                                .setText(favorite.getArticleTile());
                        break;
                    case GlobalConstants.FAVORITE_TYPE_PROJECT:
                        viewHolder.tv_msg_list_item
                                .setText(favorite.getProjectName());
                        viewHolder.tv_msg_object_department
                                .setText(favorite.getOrganName());
                        viewHolder.tv_msg_object_department
                                .setVisibility(View.VISIBLE);
                        break;
                }

                viewHolder.iv_msg_list_delete
                        .setOnClickListener(new DeleteButtonListener(
                                this.settingType, favorite.getId()));

                // Favorites never show a handling status.
                viewHolder.tv_msg_handle_status.setVisibility(View.INVISIBLE);
                break;

            // Consult and complaint entries share the ConsultComplain bean, so both types fall
            // through to the same rendering.
            case GlobalConstants.SETTING_TYPE_CONSULT:
            case GlobalConstants.SETTING_TYPE_COMPLAIN:
                ConsultComplain cc = (ConsultComplain) this.list
                        .get(position);
                viewHolder.iv_msg_list_icon
                        .setImageResource(R.drawable.write_email);
                viewHolder.tv_msg_list_item.setText(cc.getCcTitle());
                break;

            case GlobalConstants.SETTING_TYPE_APPLY:
                ApplyProject applyProject = (ApplyProject) this.list
                        .get(position);
                viewHolder.tv_msg_list_item.setText(applyProject.getProjectName());
                // Applications cannot be deleted from this list, so the delete icon is hidden.
                viewHolder.iv_msg_list_delete.setVisibility(View.INVISIBLE);
                viewHolder.tv_msg_object_department.setVisibility(View.INVISIBLE);

                // Each known status sets its label text, but only status 1 makes the label
                // visible; statuses 0, 2 and 3 keep it hidden. Any other value leaves the
                // visibility as it was.
                switch (applyProject.getProcessStatus()) {
                    case 0:
                        viewHolder.tv_msg_handle_status.setVisibility(View.INVISIBLE);
                        viewHolder.tv_msg_handle_status.setText("撤销");
                        break;
                    case 1:
                        viewHolder.tv_msg_handle_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_msg_handle_status.setText("申请");
                        break;
                    case 2:
                        viewHolder.tv_msg_handle_status.setVisibility(View.INVISIBLE);
                        viewHolder.tv_msg_handle_status.setText("审核通过");
                        break;
                    case 3:
                        viewHolder.tv_msg_handle_status.setVisibility(View.INVISIBLE);
                        viewHolder.tv_msg_handle_status.setText("审核未通过");
                        break;
                }
                break;

            case GlobalConstants.SETTING_TYPE_ORDER:
                // Orders are cancelled through this row's listener branch rather than deleted, and
                // their delete icon is hidden here.
                final OrderListInfo orderInfo = (OrderListInfo) this.list.get(position);
                viewHolder.tv_msg_list_item.setText(orderInfo.getMattername());
                viewHolder.iv_msg_list_delete.setVisibility(View.INVISIBLE);
                viewHolder.tv_msg_object_department.setVisibility(View.INVISIBLE);

                // All four statuses make the label visible and set an ARGB colour with alpha 0xaa:
                // green for status 0, grey for 1 and 3, red for 2.
                switch (orderInfo.getStatus()) {
                    // 0 ：正常预约中  1 ：已取号   2：超时未取号  3：已取消预约
                    case 0:
                        viewHolder.tv_msg_handle_status.setTextColor(0xaa00ff00);
                        viewHolder.tv_msg_handle_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_msg_handle_status.setText("正常预约中");
                        break;
                    case 1:
                        viewHolder.tv_msg_handle_status.setTextColor(0xaa333333);
                        viewHolder.tv_msg_handle_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_msg_handle_status.setText("已取号");
                        break;
                    case 2:
                        viewHolder.tv_msg_handle_status.setTextColor(0xaaff0000);
                        viewHolder.tv_msg_handle_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_msg_handle_status.setText("超时未取号");
                        break;
                    case 3:
                        viewHolder.tv_msg_handle_status.setTextColor(0xaa333333);
                        viewHolder.tv_msg_handle_status.setVisibility(View.VISIBLE);
                        viewHolder.tv_msg_handle_status.setText("已取消预约");
                        break;
                }
                break;
        }
        return view;
    }

    /**
     * Holds the five child views found once when a row is inflated, so later binds of the same row
     * skip the lookups.
     */
    static class ViewHolder {
        ImageView iv_msg_list_icon;
        TextView tv_msg_list_item;
        ImageView iv_msg_list_delete;
        TextView tv_msg_object_department;
        TextView tv_msg_handle_status;
    }

    /**
     * Inner, non-static class, so its callbacks can use the adapter's ctx and mHandler. It
     * captures the list type and item id at bind time.
     */
    class DeleteButtonListener implements View.OnClickListener {
        int settingType;
        int id;

        public DeleteButtonListener(int settingType, int id) {
            this.settingType = settingType;
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // A fresh HttpUtils is created per click; the send calls are asynchronous and report
            // through the callbacks.
            final HttpUtils utils = new HttpUtils();
            // Orders are cancelled by a GET with the id appended to the query string. The
            // adapter's list is not changed on this path.
            if (this.settingType == GlobalConstants.SETTING_TYPE_ORDER) {
                String url = GlobalConstants.ORDER_SERVER + "action=cancelOrder&orderid="
                        + id;

                utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        final String result = responseInfo.result;
                        ReturnMessageParser parser = new ReturnMessageParser(result);
                        // The parsed code is compared as a string, so only an exact "200" counts
                        // as success.
                        boolean isDeleted = "200".equals(parser.getCode());
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the library's error message is shown as a short toast;
                        // nothing is sent to the handler.
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                // Every other type is deleted by a POST carrying the type, the item id and the
                // logged-in user's phone as username. NczwAppApplication.userInfo must be set
                // before a delete is clicked.
                String url = GlobalConstants.SERVER_URL
                        + GlobalConstants.DELETE_LIST_ITEM;
                RequestParams params = new RequestParams();
                params.addBodyParameter("settingType", String.valueOf(settingType));
                params.addBodyParameter("id", String.valueOf(id));
                params.addBodyParameter("username", NczwAppApplication.userInfo.getPhone());

                utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        final String result = responseInfo.result;
                        // The message keeps the default what value 0 and carries the unparsed
                        // response string in obj, so the handler must parse it itself.
                        final Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
