/*
 * Settings row built from widget_settings, with an icon, a title and a description, each exposed
 * through a getter so callers can change it. Only the constructor that receives an AttributeSet
 * inflates the layout and applies the XML attributes; the other two constructors leave all three
 * fields null.
 */
package com.solvavex.www.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavex.www.R;

/**产品信息
 */
public class SettingsView extends RelativeLayout {

    ImageView settingsIcon;
    TextView settingTitle;
    TextView  settingDes;


    public TextView getSettingTitle() {
        return settingTitle;
    }

    public ImageView getSettingsIcon() {
        return settingsIcon;
    }

    public TextView getSettingDes() {
        return settingDes;
    }


    public SettingsView(Context context) {
        super(context);
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before getAttrs, which writes into the views it finds.
        initView();
        getAttrs(attrs);
    }

    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public  void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_settings, this);
        settingsIcon= (ImageView) view.findViewById(R.id.settingsIcon);
        settingTitle= (TextView) view.findViewById(R.id.settingTitle);
        settingDes= (TextView) view.findViewById(R.id.settingDes);
    }

    public void getAttrs(AttributeSet attrs) {
        TypedArray typedArray=getContext().obtainStyledAttributes(attrs,R.styleable.SettingsView);
        // Indices 0 to 3 are positions in the SettingsView styleable array, not attribute ids, so
        // reordering that array changes which value each read gets.
        int  srcid=typedArray.getResourceId(2, 0);
        // Each value is applied only when present, so a missing attribute keeps the layout's own
        // icon or text.
        if(srcid!=0) {
            settingsIcon.setImageResource(srcid);
        }
        String title=typedArray.getString(3);
        if(!TextUtils.isEmpty(title)){
            settingTitle.setText(title);
        }
        String des=typedArray.getString(0);
        if(!TextUtils.isEmpty(des)){
            settingDes.setText(des);
        }
        int  desIconId=typedArray.getResourceId(1, 0);
        if(desIconId!=0){
            // Puts the description icon to the left of its text, at the drawable's own size.
            settingDes.setCompoundDrawablesWithIntrinsicBounds(desIconId,0,0,0);
        }
        // Returns the TypedArray for reuse, so it must not be read after this call.
        typedArray.recycle();
    }
}
