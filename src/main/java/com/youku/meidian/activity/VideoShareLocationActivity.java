/*
 * Shows the place picker opened from the share screen: it rebuilds the place list from the
 * "locations" JSON extra, preselects the first entry and, when a "bg" bitmap was sent, uses it as
 * the page background. setupViews wires the list adapter, item clicks, search input and clear
 * button to this activity, so it has to run after those views are bound.
 */
package com.youku.meidian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.youku.json.JsonMapper;
import com.youku.meidian.R;
import com.youku.meidian.bean.LocationBean;

import java.util.List;

public class VideoShareLocationActivity extends BaseActivity
{


    List<LocationBean>     locations;
    LocationListAdapter    adapter;
    /**
     * Name of the entry marked as chosen; taken from index 0, where the share screen keeps the
     * last picked place.
     */
    String 				   selectedName;
    Drawable               emptyIcon;
    private Bitmap         bgBitmap;

    protected EditText searchEdit;
    protected View clearView;
    protected ListView listView;
    protected View rootView;

    protected final void setupViews()
    {
        String locationStr = getIntent().getStringExtra( "locations" );
        bgBitmap = getIntent().getParcelableExtra( "bg" );
     // 不至于发生NPE报错 
        if(TextUtils.isEmpty( locationStr ))
		{
        	// A missing or empty extra parses as an empty list, which leaves selectedName null.
        	locationStr = "[]";
		}
		locations = new JsonMapper().fromJson( locationStr, new VideoShareLocationListCallbackLocation( this ).getType() );
        if (locations.size() > 0)
        {
          selectedName = locations.get(0).name;
        }
        emptyIcon = getResources().getDrawable( R.drawable.tick );
        // Bounds are set because a drawable given to setCompoundDrawables draws nothing without
        // them.
        emptyIcon.setBounds(0, 0, emptyIcon.getMinimumWidth(), emptyIcon.getMinimumHeight());
        adapter = new LocationListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener( new LocationItemClickListener( this) );
        searchEdit.addTextChangedListener( new LocationSearchWatcher(this) );
        searchEdit.setOnEditorActionListener( new LocationEditorActionListener(this) );
        clearView.setOnClickListener( new LocationClearClickListener(this) );
        if (bgBitmap != null)
        {
          rootView.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap));
        }
    }
    
    @Override
    public void finish()
    {
      super.finish();
      overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom);
    }
    
}
