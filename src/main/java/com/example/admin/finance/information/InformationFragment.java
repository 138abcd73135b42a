/*
 * Shows the information tab as a bare TextView holding the information string resource; AppTest
 * reads this text back through getView().
 */
package com.example.admin.finance.information;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.admin.finance.R;

public class InformationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        // A resource id is resolved against the activity's resources for the current locale.
        textView.setText(R.string.information);
        return textView;
    }
}
