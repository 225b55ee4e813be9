/*
 * Shows the settings screen: a checkbox that mirrors the "sound" boolean in Prefs and a button
 * that starts SyncService with "force" set to true. Each later change of the checkbox is written
 * to Prefs at once.
 */
package com.talvizo.sewa.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talvizo.sewa.R;
import com.talvizo.sewa.datamanager.SyncService;
import com.talvizo.sewa.library.AppUtils;
import com.talvizo.sewa.library.Logger;
import com.talvizo.sewa.library.Prefs;

/**
 * Settings: the notification "sound" pref and a forced sync of every table.
 */
public class SettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	Prefs prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		prefs = new Prefs(getActivity());
		CheckBox sound = (CheckBox) view.findViewById(R.id.chk_sound);
		sound.setChecked(prefs.getBoolean("sound"));
		// The listener is attached after setChecked, so loading the stored value is not written
		// back to Prefs.
		sound.setOnCheckedChangeListener(this);
		view.findViewById(R.id.btn_sync).setOnClickListener(this);
		getActivity().setTitle("Settings");
		Logger.trackPage(getActivity(), "/setting");
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		prefs.setBoolean("sound", isChecked);
	}

	@Override
	public void onClick(View v) {
		// btn_sync is the only view using this listener, so the view id is not checked.
		getActivity().startService(new Intent(getActivity(), SyncService.class).putExtra("force", true));
		AppUtils.showToast(getActivity(), "Syncing data with server");
	}
}
