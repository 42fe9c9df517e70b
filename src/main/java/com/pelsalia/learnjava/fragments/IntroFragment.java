/*
 * Shows one intro page whose layout resource id comes from the arguments bundle that newInstance
 * sets. Every page except intro_layout_7 has a skip button that starts SplashActivity and finishes
 * the host activity. intro_layout_7 holds settings instead: a text size spinner and a fullscreen
 * switch. Its save button writes both values to shared preferences and applies the fullscreen
 * choice to the window at once.
 */
package com.pelsalia.learnjava.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.pelsalia.learnjava.R;
import com.pelsalia.learnjava.activity.SplashActivity;
import com.pelsalia.learnjava.utils.Util;

public class IntroFragment extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";
    /**
     * Static so other classes can read these controls. They are assigned only when intro_layout_7
     * is inflated, stay null before that, and are cleared when its view is destroyed.
     */
    public static Switch fullscreenSwitch;
    public static Spinner textSizeSpinner;
    String TAG = "IntroFragment";
    /**
     * Read from the arguments in onCreate. It stays 0 when the arguments lack the key.
     */
    private int layoutResId;

    /**
     * The layout id is kept in the arguments bundle, which the system restores when it recreates
     * the fragment.
     */
    public static IntroFragment newInstance(int layoutResId) {
        IntroFragment introFragment = new IntroFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        introFragment.setArguments(args);

        return introFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResId, container, false);
        Log.d(TAG, "layoutResId : " + layoutResId);
        // Every layout other than intro_layout_7 must contain R.id.skip, or the listener call
        // fails on a null view.
        if (layoutResId != R.layout.intro_layout_7)
            view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent splash = new Intent(getActivity(), SplashActivity.class);
                    startActivity(splash);
                    getActivity().finish();
                }
            });
        else {
            Button textSizeSaveButton = view.findViewById(R.id.save_button);
            fullscreenSwitch = view.findViewById(R.id.fullscreen_switch);
            textSizeSpinner = view.findViewById(R.id.textsize_spinner);
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.textSizeTexts));
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            textSizeSpinner.setAdapter(arrayAdapter);
            // Preselects the fourth entry, so textSizeTexts needs at least four items.
            textSizeSpinner.setSelection(3);
            textSizeSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Check 6");
                    // Saves the value at the same index in textSize as the chosen label's index in
                    // textSizeTexts, so the two arrays must line up. For example, the default
                    // position 3 saves textSize[3].
                    Util.storeIntIntoSharedPrefrence(getActivity(), "TextSize", getResources().getIntArray(R.array.textSize)[textSizeSpinner.getSelectedItemPosition()]);
                    // Swaps the two window flags so that only one of fullscreen or forced
                    // non-fullscreen is set, and stores 1 or 0 under Fullscreen.
                    if (fullscreenSwitch.isChecked()) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        Util.storeIntIntoSharedPrefrence(getActivity(), "Fullscreen", 1);
                    } else {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        Util.storeIntIntoSharedPrefrence(getActivity(), "Fullscreen", 0);
                    }
                    Toast.makeText(getContext(), "Settings saved", Toast.LENGTH_SHORT).show();
                }
            });

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The statics are cleared only for the settings page, the only page that assigns them, so
        // they do not keep views of a destroyed layout.
        if (layoutResId == R.layout.intro_layout_7) {
            fullscreenSwitch = null;
            textSizeSpinner = null;
        }
    }

}
