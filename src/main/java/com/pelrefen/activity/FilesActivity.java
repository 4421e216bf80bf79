/*
 * Hosts a file browser screen that swaps one content area between a phone-storage list and an
 * SD-card list. onCreate binds the icon views through ButterKnife, looks up the remaining toolbar
 * views, wires the three icon clicks and shows the phone list first. Each tab click replaces the
 * fragment in layout_content with a new instance. The public flags isPhone and isFileOpen let the
 * back icon either rebuild the current list or finish the activity.
 */
package com.pelrefen.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrefen.R;
import com.pelrefen.fragment.PhoneFilesFragment;
import com.pelrefen.fragment.SdcardFilesFragment;

public class   FilesActivity extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private static final String TAG = FilesActivity.class.getSimpleName();
    ImageView icSelectall , icIp , icSd , icBack;
    RelativeLayout layoutContent ;

    public LinearLayout fileall_layout;
    public ImageView fileSelectall ,fileDownload ,fileDelete;
    public TextView file_sel_number;

    private FragmentManager fm ;

    /**
     * Starts true to match the phone fragment shown by setDefaultFragment; the back handler reads
     * it to choose which list to rebuild.
     */
    public boolean isPhone = true ;
    public boolean isFileOpen =false ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_files);
        // Must run before initViews, because initViews sets click listeners on icIp, icSd and
        // icBack, which only the binding fills.
        ButterKnife.bind(this);
        initViews();
        setDefaultFragment();
    }

    private void setDefaultFragment()
    {
        // Kept in a field because switchFragment reuses it, so this method must run before any tab
        // or back click.
        fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        PhoneFilesFragment phoneFilesFragment = new PhoneFilesFragment();
        // replace, not add, so whatever is already in layout_content is removed first.
        transaction.replace(R.id.layout_content, phoneFilesFragment);
        transaction.commit();
    }

    private void initViews()
    {
        fileall_layout = findViewById(R.id.fileall_layout);
        fileDelete = findViewById(R.id.file_delete);
        fileDownload = findViewById(R.id.file_download);
        // Looks up the same id that the binding puts into icSelectall, so both fields refer to one
        // view.
        fileSelectall = findViewById(R.id.ic_selectall);
        file_sel_number = findViewById(R.id.tvfile_sel_number);
        icIp.setOnClickListener(this);
        icSd.setOnClickListener(this);
        icBack.setOnClickListener(this);
        fileDownload.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both action icons are hidden on every click, including a back click that then finishes
        // the screen.
        fileDownload.setVisibility(View.GONE);
        fileDelete.setVisibility(View.GONE);
        switch (v.getId())
        {
            case R.id.ic_ip:
                icIp.setImageResource(R.drawable.folder_ip_sel);
                icSd.setImageResource(R.drawable.folder_sd_nor);
                isPhone = true ;
                switchFragment(0);
                break ;
            case R.id.ic_sd:
                icIp.setImageResource(R.drawable.folder_ip_nor);
                icSd.setImageResource(R.drawable.folder_sd_sel);
                isPhone = false ;
                switchFragment(1);
                break ;
            case R.id.ic_back:
                // Example: with isFileOpen true and isPhone false, the SD icon is marked selected,
                // a new SdcardFilesFragment replaces the content and the flag is cleared, so the
                // next back press finishes.
                if (isFileOpen)
                {
                    if (isPhone)
                    {
                        icIp.setImageResource(R.drawable.folder_ip_sel);
                        icSd.setImageResource(R.drawable.folder_sd_nor);
                        isPhone = true ;
                        switchFragment(0);
                    }
                    else
                    {
                        icIp.setImageResource(R.drawable.folder_ip_nor);
                        icSd.setImageResource(R.drawable.folder_sd_sel);
                        isPhone = false ;
                        switchFragment(1);
                    }
                    isFileOpen =false ;
                }
                else
                {
                    finish();
                }
                break ;
        }
    }

    /**
     * Index 0 gives the phone list and 1 the SD card list; any other value commits an empty
     * transaction and leaves the content unchanged.
     */
    private void switchFragment(int index)
    {
        FragmentTransaction tsf = fm.beginTransaction();
        switch (index)
        {
            case 0:
                // A fresh fragment is built on each switch, so the list is rebuilt rather than
                // restored.
                tsf.replace(R.id.layout_content, new PhoneFilesFragment());
                break ;
            case 1:
                tsf.replace(R.id.layout_content, new SdcardFilesFragment());
            default:
                break ;
        }
        tsf.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
