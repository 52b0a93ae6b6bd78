/*
 * A list adapter that shows Product entries as rows with a title, shop name, score text and rating
 * bar, distance, price and sales count. Tapping a row opens its URL in PayableWebviewActivity.
 * getView inflates a row only when none is given to reuse, caches its child views in a ViewHolder
 * stored as a view tag, and refills them for each position. A second tag records the position, so
 * the click handler acts on the row currently shown. The adapter reads the caller's list object
 * directly rather than a copy.
 */
package com.qihoo360.pe.entity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.pe.R;
import com.qihoo360.pe.ui.PayableWebviewActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;
import unnamed.UiUtils;

public class ProductAdapter extends BaseAdapter{
	private static final String TAG = ProductAdapter.class.getSimpleName();
	private static final boolean DEBUG = false;
	private LayoutInflater mInflater;
	Context mContext;
	/**
	 * The constructor replaces this with its argument. getCount and getView read it directly, so a
	 * null list makes them throw.
	 */
	List<Product> list = new ArrayList<Product>();

	public ProductAdapter(Context context, List<Product> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		setList(list);
	}
	
	public List<Product> getList() {
		return list;
	}

	public void setList(List<Product> list) {
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	//返回指定位置的Item的类型，此方法可用来判断在当前为止出现的位置，是否可以利用已有的convertView。
	@Override
	public int getItemViewType(int position) {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final Product product = list.get(position);
		if (convertView == null) {//逻辑功能：用于重用当前item 的View 以节约资源。(第一次加载Item时，将convertView置为空):
			convertView = this.mInflater.inflate(R.layout.fragment_invite_friend_commodity_list_item, null);
			holder = new ViewHolder();
			holder.mRlCommodityItem = (RelativeLayout) convertView.findViewById(R.id.rl_commodity_item);
			holder.mTvCommodityTitle = (TextView) convertView.findViewById(R.id.tv_commodity_title);
			holder.mTvCommodityDetail = (TextView) convertView.findViewById(R.id.tv_commodity_detail);
			holder.mRbCommodityScores = (RatingBar) convertView.findViewById(R.id.rb_commodity_scores);
			holder.mTvCommodityScores = (TextView) convertView.findViewById(R.id.tv_commodity_scores);
			holder.mTvCommodityDistance = (TextView) convertView.findViewById(R.id.tv_commodity_distance);
			holder.mTvCommodityPrice = (TextView) convertView.findViewById(R.id.tv_commodity_price);
			holder.mTvCommodityJudge = (TextView) convertView.findViewById(R.id.tv_commodity_judge);
			// The holder is stored under a fixed integer key, and the else branch must read it
			// back with the same key.
			convertView.setTag(2131034128, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(2131034128);
		}
		
		{
			holder.mTvCommodityTitle.setText(product.getpName());
			holder.mTvCommodityDetail.setText(product.getShopName());
			holder.mTvCommodityScores.setText(product.getScores());
			// The same score string fills both the text view and, after being parsed to a number,
			// the rating bar.
			holder.mRbCommodityScores.setRating((float)StringUtils.parseDoubleOrZero(product.getScores()));
			String distance = getDistanceStr(product.getDistance());
			holder.mTvCommodityDistance.setText(distance);
			// The price and sales count are inserted into HTML format strings from resources and
			// rendered as styled text through Html.fromHtml.
			Spanned htmlPrice = Html.fromHtml(String.format(mContext.getResources().getString(R.string.htmlformat_commodity_price), product.getPrice()));
			holder.mTvCommodityPrice.setText(htmlPrice);
			Spanned htmJudge = Html.fromHtml(String.format(mContext.getResources().getString(R.string.htmlformat_commodity_judge),product.getSalesNum()));
			holder.mTvCommodityJudge.setText(htmJudge);
		}
		// 记录位置，供点击时取出
		convertView.setTag(2131034129, Integer.valueOf(position));
		// A new listener is set on every bind and replaces the previous one.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int pos = (Integer)v.getTag(2131034129);
				String moreUrl = list.get(pos).getUrl();
				// A null URL, an empty string and the string "0" are all treated as having no URL,
				// and only show a toast.
				if(moreUrl == null || "".equals(moreUrl) || "0".equals(moreUrl)) {
					UiUtils.showToast(mContext, "网址为空，不可访问！");
				} else {
					Intent intent = new Intent();
					// The target activity receives the URL under the extra key "moreUrl".
					intent.putExtra("moreUrl", moreUrl);
					intent.setClass(mContext, PayableWebviewActivity.class);
					mContext.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}
	
	/**
	 * Turns a distance string, read as meters, into display text. Anything below 500, negatives
	 * included, gives "< 500 m". From 500 to 999 the value rounds half up to the nearest 10 m: 745
	 * becomes 74.5, then 75, then "750 m", and 995 to 999 show as "1000 m". From 1000 up it
	 * becomes km to one decimal: 1250 becomes 1.25, then "1.3 km". Long.valueOf throws
	 * NumberFormatException on null or non-numeric text. Building each BigDecimal from
	 * Double.toString makes the rounding follow the printed decimal digits rather than the
	 * double's binary value.
	 */
	private String getDistanceStr(String distStr){
		String distance = "0";
		long dis = Long.valueOf(distStr);
		if (dis < 500) {
			distance = "< 500 m";
		} else if(dis < 1000){
			double result = dis/10.0;
			BigDecimal bigDecimal = new BigDecimal(Double.toString(result));
			distance = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).longValue()*10 + " m";
		} else {
			double result = dis/1000.0;
			BigDecimal bigDecimal = new BigDecimal(Double.toString(result));
			distance = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP) + " km";
		}
		return distance;
	}

	/**
	 * Caches a row's child views, found once when the row is inflated, so a recycled row is
	 * refilled without another findViewById lookup.
	 */
	class ViewHolder{
		RelativeLayout mRlCommodityItem;
		TextView mTvCommodityTitle;
		TextView mTvCommodityDetail;
		RatingBar mRbCommodityScores;
		TextView mTvCommodityScores;
		TextView mTvCommodityDistance;
		TextView mTvCommodityPrice;
		TextView mTvCommodityJudge;
	}
}
