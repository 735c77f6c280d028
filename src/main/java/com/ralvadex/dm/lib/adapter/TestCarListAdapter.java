/*
 * Builds the rows of a test-drive car picker, each with a thumbnail and the car name. The image
 * size is computed once in the constructor from the tablet aspect ratio. Every row uses that size
 * both for its image view's layout size and for the load request, with placeholder_test_drive
 * passed to the loader. getView inflates a fresh row on each call, and each car's thumbnail must
 * be non-null.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.TestDriveCar;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import java.util.List;

public class TestCarListAdapter extends BaseAdapter {
	protected Context context;
	protected List<TestDriveCar> cars;
	private Point imageSize;

	public TestCarListAdapter(Context context, List<TestDriveCar> cars) {
		this.context = context;
		this.cars = cars;
		
		// Computed once so that every row shares the same pixel size.
		this.imageSize = AppUtils.getSizeForRatioAndDensity(this.context, AppConfig.tabletAspectRatio, 80);
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public Object getItem(int position) {
		return getTestCar(position);
	}

	public TestDriveCar getTestCar(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TestDriveCar car = getTestCar(position);		
		LayoutInflater inflater = LayoutInflater.from(context);
		View layoutView = inflater.inflate(R.layout.item_service_test_car_list, parent, false);

		ImageViewWithOverlay imageView = (ImageViewWithOverlay) layoutView.findViewById(R.id.ItemServiceTestCar_Photo);
		imageView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);
		// The layout size is set before the row is returned, so the image view takes the fixed
		// size when it is first laid out.
		imageView.getLayoutParams().height = imageSize.y;
		imageView.getLayoutParams().width = imageSize.x;

		ImageLoader.loadImageWithPlaceholder(context, imageView.getMainImageView(), car.thumbnail.url, imageSize,
				R.drawable.placeholder_test_drive);

		TextView titleView = (TextView) layoutView.findViewById(R.id.ItemServiceTestCar_Title);
		titleView.setText(car.name);
		return layoutView;
	}
}
