package com.obtalor.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.models.Mail;
import com.obtalor.gamecenter.sdk.offline.utils.LoadMoreScrollListener;

import java.util.ArrayList;

/**
 * 邮件列表的Adapter，第position行即mailList的第position封邮件
 */
public class MailAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<Mail> mailList = null;
	// 所在列表及其加载更多监听
	private ListView listView = null;
	private LoadMoreScrollListener scrollListener = null;

	public MailAdapter(Context context, ArrayList<Mail> mailList) {
		this.context = context;
		this.mailList = mailList;
	}

	public void setUser(ListView listView, LoadMoreScrollListener scrollListener) {
		this.listView = listView;
		this.scrollListener = scrollListener;
	}

	@Override
	public int getCount() {
		return mailList == null ? 0 : mailList.size();
	}

	@Override
	public Object getItem(int position) {
		return mailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Item item = null;
		if (convertView == null) {
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER_VERTICAL);
			ll.setPadding(20, 20, 20, 20);
			ll.setBackgroundColor(0x33ffffff);
			item = new Item();
			// 标题
			item.tvTitle = new TextView(context);
			item.tvTitle.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			item.tvTitle.setSingleLine();
			item.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
			item.tvTitle.setTextSize(18);
			item.tvTitle.setTextColor(Color.WHITE);
			// 已读/未读
			item.tvState = new TextView(context);
			item.tvState.setTextSize(16);
			ll.addView(item.tvTitle);
			ll.addView(item.tvState);
			convertView = ll;
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		Mail mail = mailList.get(position);
		item.tvTitle.setText(mail.title == null ? "" : Html.fromHtml(mail.title));
		if (mail.isRead == 0) {
			item.tvState.setText("未读");
			item.tvState.setTextColor(Color.YELLOW);
		} else {
			item.tvState.setText("已读");
			item.tvState.setTextColor(Color.GRAY);
		}
		return convertView;
	}

	private class Item {
		TextView tvTitle;
		TextView tvState;
	}
}
