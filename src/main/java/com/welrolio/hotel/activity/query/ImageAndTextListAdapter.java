/*
 * Binds each ImageAndText to a list row. Rows are inflated once and reused, and each keeps a
 * ViewCache in its tag so later bindings skip view lookups. Each binding fills the name, address,
 * lowest price, id and a star image, then shows a placeholder and hands the hotel picture to
 * GetImageTaskGallery.
 */
package com.welrolio.hotel.activity.query;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrolio.hotel.activity.R;
import com.welrolio.hotel.model.ViewCache;
import com.welrolio.hotel.network.GetImageTaskGallery;

import java.util.List;

/**
 * 查询结果列表：每行显示酒店名、地址、最低价、星级和图片
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts, ListView listView) {
		// The base class never inflates resource id 0, because getView is overridden to inflate
		// its own layout.
		super(activity, 0, imageAndTexts);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewCache viewCache;
		// A null convertView means there is no row to recycle. Otherwise the ViewCache stored in
		// its tag is reused, so every row this adapter creates must carry one.
		if (rowView == null) {
			rowView = LayoutInflater.from(getContext()).inflate(R.layout.image_and_text_row, null);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		ImageAndText imageAndText = getItem(position);
		viewCache.getnameView().setText(imageAndText.getHotelName());
		viewCache.getadd().setText("地址:" + imageAndText.getHoteladdress());
		viewCache.getlowestRateview().setText("￥" + imageAndText.getLowestRate());
		viewCache.getidView().setText(imageAndText.getHotelId());
		// 星级：3至5星显示星图，其余为经济型
		String star = imageAndText.getHotelstarrating();
		// Calling equals on the literal makes a null rating fall through to the last branch
		// instead of throwing.
		if ("3".equals(star)) {
			viewCache.getStarView().setImageResource(R.drawable.yellowstar3);
		} else if ("4".equals(star)) {
			viewCache.getStarView().setImageResource(R.drawable.yellowstar4);
		} else if ("5".equals(star)) {
			viewCache.getStarView().setImageResource(R.drawable.yellowstar5);
		} else {
			viewCache.getStarView().setImageResource(R.drawable.jingji);
		}
		// The placeholder replaces any picture left from the row's earlier use, so a recycled row
		// does not keep the previous hotel's picture before getImg runs.
		viewCache.getImageView().setImageResource(R.drawable.image_null);
		GetImageTaskGallery.getImg(imageAndText.getImageUrl(), viewCache.getImageView());
		return rowView;
	}
}
