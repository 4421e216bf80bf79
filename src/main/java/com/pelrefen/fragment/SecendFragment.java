/*
 * Shows a contact screen of image views placed at absolute pixel positions scaled from the screen
 * size, and opens a web page or an email composer when one of them is tapped. ButterKnife binds
 * the views in onCreateView, then onViewCreated lays them out and registers this fragment as their
 * click listener, and onDestroyView releases the bindings. initLayout therefore only works between
 * binding and unbinding. Each clickable view's id selects one fixed webPath entry: the first two
 * are opened as web addresses, the rest as mailto recipients.
 */
package com.pelrefen.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrefen.R;

import java.util.ArrayList;

public class SecendFragment extends Fragment implements View.OnClickListener {
    private ArrayList<View> views;
    /**
     * Order matters here, since onClick indexes this array by position: entries 0 and 1 serve the
     * two link views and entries 2 through 9 serve the eight email views in order.
     */
    private static final String[] webPath = new String[]{"https://www.vendor.example", "https://www.facebook.com/ExampleVendor", "support@vendor.example", "support.uk@vendor.example", "support.de@vendor.example",
            "support.fr@vendor.example", "support.it@vendor.example", "support.es@vendor.example", "support.jp@vendor.example", "support.ca@vendor.example"};

    ImageView mWebTitle;
    ImageView mWebConnect;
    ImageView mFaceTitle;
    ImageView mFaceConnect;
    ImageView mEmailTitle;
    ImageView mEmail1;
    ImageView mEmail2;
    ImageView mEmail3;
    ImageView mEmail4;
    ImageView mEmail5;
    ImageView mEmail6;
    ImageView mEmail7;
    ImageView mEmail8;
    Unbinder unbinder;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment02, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout();

    }

    /**
     * Sizes and margins are fractions of a 1063 by 1890 reference applied to the real pixel size:
     * left and widths use the screen width, tops use the height, and heights follow widths by
     * fixed ratios so the images keep their shape. For a 1080-pixel-wide screen, left is
     * 1080*74/1063 ≈ 75, connectWidth ≈ 736, and each link row is 736*0.0667 ≈ 49 pixels tall.
     */
    private void initLayout() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double left = width * (74 / 1063.0);
        double titleWidth = width * (370 / 1063.0);
        double connectWidth = width * (725 / 1063.0);
        double connectHeight = connectWidth * 0.06666666666666667;
        double email = height * (845 / 1890.0);
        double emailMargin = height * (37 / 1890.0);

        setLayout(left, height * (110 / 1890.0), titleWidth, titleWidth * 0.24324324324324326, mWebTitle);
        setLayout(left, height * (420 / 1890.0), titleWidth, titleWidth * 0.24324324324324326, mFaceTitle);
        setLayout(left, height * (740 / 1890.0), titleWidth, titleWidth * 0.24324324324324326, mEmailTitle);


        setLayout(left, height * (226 / 1890.0), connectWidth, connectHeight, mWebConnect);
        setLayout(left, height * (570 / 1890.0), connectWidth, connectHeight, mFaceConnect);


        // The eight email rows stack down from the email top, each one step of emailMargin +
        // connectHeight below the last, so row n sits at email + (n-1)*step.
        setLayout(left, email, connectWidth, connectHeight, mEmail1);
        setLayout(left, email + emailMargin + connectHeight, connectWidth, connectHeight, mEmail2);
        setLayout(left, email + (emailMargin + connectHeight) * 2, connectWidth, connectHeight, mEmail3);
        setLayout(left, email + (emailMargin + connectHeight) * 3, connectWidth, connectHeight, mEmail4);
        setLayout(left, email + (emailMargin + connectHeight) * 4, connectWidth, connectHeight, mEmail5);
        setLayout(left, email + (emailMargin + connectHeight) * 5, connectWidth, connectHeight, mEmail6);
        setLayout(left, email + (emailMargin + connectHeight) * 6, connectWidth, connectHeight, mEmail7);
        setLayout(left, email + (emailMargin + connectHeight) * 7, connectWidth, connectHeight, mEmail8);

        mWebConnect.setOnClickListener(this);
        mFaceConnect.setOnClickListener(this);
        mEmail1.setOnClickListener(this);
        mEmail2.setOnClickListener(this);
        mEmail3.setOnClickListener(this);
        mEmail4.setOnClickListener(this);
        mEmail5.setOnClickListener(this);
        mEmail6.setOnClickListener(this);
        mEmail7.setOnClickListener(this);
        mEmail8.setOnClickListener(this);

    }

    /**
     * Builds FrameLayout params anchored top-left with only left and top margins, right and bottom
     * being 0; the double arguments are truncated toward zero by the int casts.
     */
    public void setLayout(double left, double top, double width, double height, View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
        layoutParams.setMargins((int) left, (int) top, 0, 0);
        view.setLayoutParams(layoutParams);
    }
     /*发邮件*/
    private void openWeb(String emailAdress) {
        // ACTION_SENDTO with a mailto: URI starts a new message addressed to the given address, in
        // whichever app handles that intent.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + emailAdress));
        startActivity(intent);
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings so the view fields no longer point at the destroyed
        // view tree.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the two link views open their webPath entry with a VIEW intent,
        // each email view passes its matching address to openWeb, and taps on any other id do
        // nothing.
        switch (v.getId()) {
            case R.id.web_connect:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(webPath[0]);
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.face_connect:
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.VIEW");
                Uri content_url1 = Uri.parse(webPath[1]);
                intent1.setData(content_url1);
                startActivity(intent1);
                break;
            case R.id.email1:
                openWeb(webPath[2]);
                break;
            case R.id.email2:
                openWeb(webPath[3]);
                break;
            case R.id.email3:
                openWeb(webPath[4]);
                break;
            case R.id.email4:
                openWeb(webPath[5]);
                break;
            case R.id.email5:
                openWeb(webPath[6]);
                break;
            case R.id.email6:
                openWeb(webPath[7]);
                break;
            case R.id.email7:
                openWeb(webPath[8]);
                break;
            case R.id.email8:
                openWeb(webPath[9]);
                break;

        }
    }

}
