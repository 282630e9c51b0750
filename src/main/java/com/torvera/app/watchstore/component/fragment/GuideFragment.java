/*
 * Shows one guide page. newInstance packs an image URL and an intro flag into the arguments, and
 * onViewCreated reads them back along with the views. onResume loads the image with Glide and
 * shows or hides the intro text. Tapping the intro text opens the main screen, and the
 * test-network button opens the network test screen.
 */
package com.torvera.app.watchstore.component.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvera.app.watchstore.R;
import com.bumptech.glide.Glide;
import com.torvera.app.watchstore.util.Navigator;

public class GuideFragment extends Fragment {
    private ImageView guideImage;
    private TextView introText;
    private Button testNetworkButton;
    private View rootView;
    private String imageUrl;

    /**
     * Overwritten from the arguments in onViewCreated; this false only holds before that.
     */
    private boolean showIntro = false;

    /**
     * Arguments go in a Bundle, so they are restored if the system recreates the fragment.
     */
    public static GuideFragment newInstance(String imageUrl,
                                            boolean showIntro) {
        GuideFragment f = new GuideFragment();
        Bundle args = new Bundle();

        args.putBoolean("showIntro", showIntro);
        args.putString("imageUrl", imageUrl);

        f.setArguments(args);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        guideImage = (ImageView) view.findViewById(R.id.iv_guide);
        introText = (TextView) view.findViewById(R.id.tv_into);
        testNetworkButton = (Button) view.findViewById(R.id.btn_test_network);
        // Requires arguments set through newInstance; a fragment built any other way has null
        // arguments here.
        showIntro = getArguments().getBoolean("showIntro");
        imageUrl = getArguments().getString("imageUrl");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the image request and listeners are set again each time the
        // page returns to the foreground; the views bound in onViewCreated must already exist.
        loadImage();
        setClickListeners();
    }

    private void loadImage() {
        // asBitmap decodes the URL as a still bitmap, and Glide.with(this) ties the request to
        // this fragment's lifecycle.
        Glide.with(this).asBitmap().load(imageUrl).into(guideImage);

        if (showIntro) {
            introText.setVisibility(View.VISIBLE);
        } else {
            introText.setVisibility(View.GONE);
        }
    }

    public void setClickListeners() {
        introText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Navigator.openMain(getContext());
            }
        });

        testNetworkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTestNetwork(getContext());
            }
        });
    }
}
