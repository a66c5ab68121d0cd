/*
 * Shows the task list as ListView rows with a title, description, icon and one action button. The
 * presenter redraws the button for the "gps" and "contacts" tasks. For other one-time tasks, a
 * status looked up by uid in taskStatusMap decides between completed and not completed, and tasks
 * with is_continue set are enabled with the not-completed text. A click logs an analytics event,
 * then dispatches on uid. The two sharing uids run share(), contacts and gps go to the presenter,
 * and has_signed opens WebViewActivity with its link. Every other uid goes to
 * AppUtils.handleEventJump.
 */
package com.velrirex.daidai.mvp.ui.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velrirex.daidai.bean.Config;
import com.velrirex.daidai.bean.EveryDayTaskBean;
import com.velrirex.daidai.mvp.presenter.TaskSharePresenter;
import com.velrirex.daidai.mvp.ui.activity.WebViewActivity;
import com.velrirex.daidai.util.AppUtils;
import com.velrirex.daidai.util.ShareHelper;
import com.velrirex.daidai.util.UiUtils;
import com.velrirex.daidaia.R;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

/**
 * 任务界面的适配器
 */
public class TaskAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;
    /**
     * Must be non-null; getCount calls size() directly.
     */
    public List<EveryDayTaskBean.DataBean> tasks;
      public Config.ShareUrlBean shareUrlBean;
    public String appDownloadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.velrirex.daidai";
    /**
     * Presenter that redraws and runs the contacts and location buttons and receives reportShared
     * after a successful share.
     */
    public TaskSharePresenter actionListener;
    /**
     * Keyed by task uid. Only Double values are read; a missing key or a value of another type
     * makes no change to the button.
     */
    private Map<String,Object> taskStatusMap;

    public TaskAdapter(Context context, List<EveryDayTaskBean.DataBean> tasks, TaskSharePresenter actionListener, Map<String,Object> taskStatusMap) {
        this.context = context;
        this.tasks = tasks;
        inflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
        this.taskStatusMap=taskStatusMap;
    }

    @Override
    public int getCount() {

        return tasks.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskViewHolder holder;
        if (null == convertView) {
            holder = new TaskViewHolder();
            // Inflated with a null parent, so the item root's layout_ attributes are not applied
            // by inflation.
            convertView = inflater.inflate(R.layout.task_item_layout, null);
            holder.title = convertView.findViewById(R.id.tv_task_title);
            holder.desc = convertView.findViewById(R.id.tv_task_desc);
            holder.icon = convertView.findViewById(R.id.iv_task);
            holder.finishButton = convertView.findViewById(R.id.btn_finish);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        Object status=taskStatusMap.get(tasks.get(position).uid);
        if(!tasks.get(position).is_continue){
            if("gps".equals(tasks.get(position).uid)){
                  actionListener.refreshLocationButton(holder.finishButton);
            }else if("contacts".equals(tasks.get(position).uid)){
                  actionListener.refreshContactsButton(holder.finishButton);
            }else{
                if(status!=null){
                    if(status instanceof Double){
                        // intValue truncates, so 1.0, 1.7 and 10.0 all count as completed and
                        // disable the button. Values such as 0.0 or 2.0 enable it with the
                        // not-completed text.
                        if(((Double) status).intValue()==1||((Double) status).intValue()==10){
                            holder.finishButton.setEnabled(false);
                            holder.finishButton.setText(context.getString(R.string.completed_text));
                        }else{
                            holder.finishButton.setEnabled(true);
                            holder.finishButton.setText(context.getString(R.string.unCompleted_text));
                        }
                    }
                }
            }

        }else{
            holder.finishButton.setEnabled(true);
            holder.finishButton.setText(context.getString(R.string.unCompleted_text));
        }

        holder.title.setText(tasks.get(position).name);
        holder.desc.setText(tasks.get(position).desc);
        holder.icon.setImageURI(Uri.parse(tasks.get(position).icon));
        // Attached on every bind; it captures this position and holder, so the presenter calls
        // receive the button of the row being clicked.
        holder.finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "赚信用币_" + tasks.get(position).name);
                // Both sharing uids lead to the same share flow.
                if("has_shared_friends".equals(tasks.get(position).uid)||"share".equals(tasks.get(position).uid)){
                    share();
                }else if("contacts".equals(tasks.get(position).uid)){
                    actionListener.requestContacts(holder.finishButton);
                }else if("gps".equals(tasks.get(position).uid)){
                    actionListener.requestLocation(holder.finishButton);
                } else if("has_signed".equals(tasks.get(position).uid)){
                    // For has_signed, the event_action link is passed to WebViewActivity under the
                    // "producturl" extra instead of going through handleEventJump.
                    Intent intent=new Intent(context, WebViewActivity.class);
                    intent.putExtra("producturl",tasks.get(position).event_action.link);
                    context.startActivity(intent);
                }else {
                    // Passes null as the third argument, where ProductListAdapter2 passes its data
                    // bean.
                    AppUtils.handleEventJump(context, tasks.get(position).event_action,null);
                }
            }
        });
        return convertView;
    }


    /**
     * A successful share calls the presenter's reportShared and shows a toast. Analytics events are
     * logged only for Sina, QQ, WeChat and SMS; other platforms get just the toast. Errors and
     * cancels only show a toast.
     */
    private void share() {

        ShareHelper.shareWebPage(context, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Runs before the toast and analytics calls, for every platform that reports
                // success.
                actionListener.reportShared();
                UiUtils.showToast(context.getString(R.string.share_success_toast_text));
                if (share_media == SHARE_MEDIA.SINA) {
                    TCAgent.onEvent(context, "微博分享成功");
                }
                if (share_media == SHARE_MEDIA.QQ) {
                    TCAgent.onEvent(context, "QQ分享成功");
                }
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    TCAgent.onEvent(context, "微信分享成功");
                }
                if (share_media == SHARE_MEDIA.SMS) {
                    TCAgent.onEvent(context, "短信分享成功");
                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                UiUtils.showToast(context.getString(R.string.share_fail_toast_text));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                UiUtils.showToast(context.getString(R.string.share_cancel_toast_text));
            }
        });

    }

    class TaskViewHolder {
        TextView title;
        TextView desc;
        SimpleDraweeView icon;
        Button finishButton;
    }
}
