/*
 * Shows one green marker on a hybrid map for coordinates and a title passed as string extras, then
 * animates the camera to that point at zoom 15. All map setup runs in one try block. A missing or
 * malformed coordinate, or a null map, therefore stops the setup at that point, while the action
 * bar setup after the block still runs.
 */
package com.talvizo.sewa.innerpage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talvizo.sewa.BaseActivity;
import com.talvizo.sewa.R;

public class MapActivity extends BaseActivity {

	private GoogleMap map;
	String title;
	double latitude;
	double longitude;

	@SuppressLint("NewApi")
	private void checkMapSupport() {
		if (map == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (map == null) {
					Toast.makeText(getApplicationContext(), "Sorry! unable to create maps",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);

		try {
			// Double.valueOf throws on a null or non-numeric extra, which skips the rest of the
			// block, including reading the title.
			latitude = Double.valueOf(getIntent().getStringExtra("lat"));
			longitude = Double.valueOf(getIntent().getStringExtra("long"));
			title = getIntent().getStringExtra("title");
			map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

			checkMapSupport();

			map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

			map.getUiSettings().setZoomControlsEnabled(false);
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setRotateGesturesEnabled(true);
			map.getUiSettings().setZoomGesturesEnabled(true);

			MarkerOptions marker = new MarkerOptions().position(
					new LatLng(latitude, longitude)).title(title);

			marker.icon(BitmapDescriptorFactory
					.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

			map.addMarker(marker);

			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude)).zoom(15).build();

			map.animateCamera(CameraUpdateFactory
					.newCameraPosition(cameraPosition));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs outside the try, so the up button appears even when the map was not set up; the
		// title is null if the coordinates failed to parse.
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(true);
		setTitle(title);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
