/*
 * Each page carries its category in its arguments and fills an ArrayAdapter with DataManager's
 * maps of that category. onDataChanged clears and refills that same adapter, so the ListView made
 * in onCreateView shows fresh rows without being rebuilt.
 */
package com.obroto.addonsmaps.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obroto.addonsmaps.manager.DataManager;
import com.obroto.addonsmaps.models.Map;

/** One tab's page: the items of its category, or of every category for "allmaps". */
public class OneFragment extends Fragment implements OnDataChangedListener {

	private ArrayAdapter<Map> mAdapter;

	/**
	 * The category goes in the arguments Bundle, which the framework restores when it recreates
	 * the fragment.
	 */
	public static OneFragment newInstance(String category) {
		Bundle args = new Bundle();
		args.putString("category", category);
		OneFragment fragment = new OneFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
		// The adapter is filled here, before onCreateView, so the list already has its rows when
		// the view is made.
		onDataChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView list = new ListView(getContext());
		list.setAdapter(mAdapter);
		return list;
	}

	@Override
	public void onDataChanged() {
		mAdapter.clear();
		mAdapter.addAll(DataManager.instance(getContext())
				.getMapsByCategory(getArguments().getString("category")));
	}
}
