package com.obtalor.gamecenter.sdk.offline.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.models.Rank;
import com.obtalor.gamecenter.sdk.offline.utils.LoadMoreScrollListener;

import java.util.ArrayList;

/**
 * 排行榜列表的Adapter
 */
public class RankListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<Rank> rankList = null;
	// 列表文字颜色
	private int textColor;
	// 所在列表及其加载更多监听
	private ListView listView = null;
	private LoadMoreScrollListener scrollListener = null;

	public RankListAdapter(Context context, ArrayList<Rank> rankList, int textColor) {
		this.context = context;
		this.rankList = rankList;
		this.textColor = textColor;
	}

	public void setUser(ListView listView, LoadMoreScrollListener scrollListener) {
		this.listView = listView;
		this.scrollListener = scrollListener;
	}

	@Override
	public int getCount() {
		return rankList == null ? 0 : rankList.size();
	}

	@Override
	public Object getItem(int position) {
		return rankList.get(position);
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
			ll.setPadding(20, 15, 20, 15);
			item = new Item();
			item.tvRankNum = newText();
			item.tvNickName = newText();
			item.tvScore = newText();
			ll.addView(item.tvRankNum);
			ll.addView(item.tvNickName);
			ll.addView(item.tvScore);
			convertView = ll;
			convertView.setTag(item);
		} else {
			item = (Item) convertView.getTag();
		}
		Rank rank = rankList.get(position);
		item.tvRankNum.setText(String.valueOf(rank.getRankNum()));
		item.tvNickName.setText(rank.getNickname());
		item.tvScore.setText(String.valueOf(rank.getScore()));
		return convertView;
	}

	// 等宽居中的一列文字
	private TextView newText() {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		tv.setGravity(Gravity.CENTER);
		tv.setSingleLine();
		tv.setEllipsize(TextUtils.TruncateAt.END);
		tv.setTextSize(18);
		tv.setTextColor(textColor);
		return tv;
	}

	private class Item {
		TextView tvRankNum;
		TextView tvNickName;
		TextView tvScore;
	}
}
